/*
 * Holds the exception of a failed result, which ResultExceptions.a reads back.
 */
package unnamed;

/** A failed result (kotlin's Result.Failure): the exception in place of a value. */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
