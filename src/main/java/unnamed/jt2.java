package unnamed;

/** Static values that R8 merged into one holder. */
public final class jt2 {
    public static xy a = new xy();

    private jt2() {
    }
}
