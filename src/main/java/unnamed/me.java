package unnamed;

/** Compose's AnnotatedString.Range: an item and the text it covers. */
public final class me {
    public final Object a;
    public final int b;
    public final int c;

    public me(int start, int end, Object item) {
        this.a = item;
        this.b = start;
        this.c = end;
    }
}
