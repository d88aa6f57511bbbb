/*
 * Names the two axes a drag or scroll can move along.
 */
package unnamed;

/** The axis of a drag or a scroll (Compose's Orientation). */
public enum DragAxis {
    Vertical,
    Horizontal
}
