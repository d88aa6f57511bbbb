/*
 * Stores the item in a, the start offset in b and the end offset in c.
 */
package unnamed;

/** Compose's AnnotatedString.Range: an item and the text it covers. */
public final class AnnotatedRange {
    public final Object a;
    public final int b;
    public final int c;

    public AnnotatedRange(int start, int end, Object item) {
        this.a = item;
        this.b = start;
        this.c = end;
    }
}
