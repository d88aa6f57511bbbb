package unnamed;

/** A Compose semantics property key. */
public final class SemanticsKey {
    public static final SemanticsKey A = new SemanticsKey();
}
