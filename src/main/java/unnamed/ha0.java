package unnamed;

/** Compose's command that deletes text around the cursor: lengths before and after it. */
public final class ha0 {
    public final int a;
    public final int b;

    public ha0(int lengthBefore, int lengthAfter) {
        this.a = lengthBefore;
        this.b = lengthAfter;
    }
}
