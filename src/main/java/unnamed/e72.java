package unnamed;

/** Compose's savers of text values. */
public final class e72 {
    public static a72 a = new a72();
    public static a72 p = new a72();

    private e72() {
    }
}
