/*
 * Static methods that always throw, so a branch can end in a single call; p throws
 * IllegalArgumentException with the given message.
 */
package unnamed;

/** Throws for a when over an enum that met a value it has no branch for. */
public final class ThrowHelpers {
    private ThrowHelpers() {
    }

    /** Throws for a failed requirement (kotlin's require). */
    public static void p(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void s() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
