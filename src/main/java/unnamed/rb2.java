package unnamed;

/** A Compose semantics property key. */
public final class rb2 {
    public static final rb2 A = new rb2();
}
