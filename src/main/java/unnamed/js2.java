package unnamed;

/** Compose's text-field scroller position, restored from its saved axis and offset. */
public final class js2 {
    public static Object g;
    public final DragAxis axis;
    public final Float offset;

    public js2(DragAxis axis, Float offset) {
        this.axis = axis;
        this.offset = offset;
    }
}
