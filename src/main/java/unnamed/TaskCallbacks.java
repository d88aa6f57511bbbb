/*
 * Completion that also composes values through handlers and receives errors and results.
 */
package unnamed;

public interface TaskCallbacks extends Completion {
   void compose(Object value, ComposableFunction3 handler);

   ResumeToken composeForResult(Object value, ComposableFunction3 handler);

   boolean handleError(Throwable cause);

   void onResult(Object token);
}
