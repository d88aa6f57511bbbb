/*
 * Unpacks a text range held in one long, with the start in the high 32 bits and the end in the low
 * 32, and gives its smaller and larger end, so a backward selection reads the same as a forward
 * one.
 */
package unnamed;

/** Compose's TextRange, packed into a long. */
public final class PackedTextRange {
    public static int c;
    public final long a;

    public PackedTextRange(long packed) {
        this.a = packed;
    }

    /** The range's start and end, as TextRange packs them (start high, end low). */
    private static int start(long packed) {
        return (int) (packed >> 32);
    }

    private static int end(long packed) {
        return (int) packed;
    }

    /** TextRange.min. */
    public static int f(long packed) {
        // For example, start 7 and end 3 gives 3 here and 7 from e.
        return Math.min(start(packed), end(packed));
    }

    /** TextRange.max. */
    public static int e(long packed) {
        return Math.max(start(packed), end(packed));
    }
}
