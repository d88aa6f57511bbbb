package unnamed;

public final class r32 {
    private r32() {
    }

    /** The exception of a failed result, or null for a value (kotlin's exceptionOrNull). */
    public static Throwable a(Object result) {
        return result instanceof q32 ? ((q32) result).exception : null;
    }
}
