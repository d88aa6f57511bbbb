/*
 * Reads the exception out of a raw result. Anything that is not a ResultFailure, null included,
 * counts as a success and gives null.
 */
package unnamed;

public final class ResultExceptions {
    private ResultExceptions() {
    }

    /** The exception of a failed result, or null for a value (kotlin's exceptionOrNull). */
    public static Throwable a(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
