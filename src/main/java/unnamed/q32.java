package unnamed;

/** A failed result (kotlin's Result.Failure): the exception in place of a value. */
public final class q32 {
    public final Throwable exception;

    public q32(Throwable exception) {
        this.exception = exception;
    }
}
