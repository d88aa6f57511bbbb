/*
 * Pairs a drag axis with a boxed offset, both fixed at construction; the offset may be null.
 */
package unnamed;

/** Compose's text-field scroller position, restored from its saved axis and offset. */
public final class TextScrollerPosition {
    public static Object g;
    public final DragAxis axis;
    public final Float offset;

    public TextScrollerPosition(DragAxis axis, Float offset) {
        this.axis = axis;
        this.offset = offset;
    }
}
