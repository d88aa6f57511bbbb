package unnamed;

/** Compose's TextRange, packed into a long. */
public final class wt2 {
    public static int c;
    public final long a;

    public wt2(long packed) {
        this.a = packed;
    }
}
