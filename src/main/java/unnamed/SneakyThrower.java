/*
 * Clears its job after completion and rethrows any job exception unchanged, checked ones included,
 * without declaring them.
 */
package unnamed;

public final class SneakyThrower extends JobListener {
   public kotlinx.coroutines.Job job;

   @Override
   public final void afterCompletion() {
      this.job = null;
   }

   @Override
   public final void handleJobException(Throwable exception) {
      try {
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /** Rethrows any throwable without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
