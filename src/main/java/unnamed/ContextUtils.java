/*
 * Finds the Application behind a context by following base contexts through wrappers, and throws
 * IllegalStateException when the chain ends without one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The application behind a context, unwrapping context wrappers (Hilt's Contexts.getApplication). */
    public static Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context unwrapped = context;
        // Stops when a base context is not a wrapper; for example, a wrapper whose base is the
        // Application returns it after one step.
        while (unwrapped instanceof ContextWrapper) {
            unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
            if (unwrapped instanceof Application) {
                return (Application) unwrapped;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }
}
