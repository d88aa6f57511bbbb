/*
 * Bridges Java callers to Kotlin's Result helpers. failure wraps an exception into a raw failed
 * result, and throwOnFailure rethrows that exception while doing nothing for a success value.
 */
package unnamed;

public final class ResultUtils {
    private ResultUtils() {
    }

    /** Throws the exception of a failed coroutine result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The raw result of a coroutine that failed with the exception. */
    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
