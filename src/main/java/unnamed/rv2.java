package unnamed;

/** Static values that R8 merged into one holder. */
public final class rv2 {
    public static float a;

    private rv2() {
    }
}
