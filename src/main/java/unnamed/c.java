package unnamed;

/** Throws for a when over an enum that met a value it has no branch for. */
public final class c {
    private c() {
    }

    public static void s() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
