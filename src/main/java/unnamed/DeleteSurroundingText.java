/*
 * A value holder for a surrounding-text delete: the constructor stores both counts unchanged in a
 * and b.
 */
package unnamed;

/** Compose's command that deletes text around the cursor: lengths before and after it. */
public final class DeleteSurroundingText {
    public final int a;
    public final int b;

    public DeleteSurroundingText(int lengthBefore, int lengthAfter) {
        this.a = lengthBefore;
        this.b = lengthAfter;
    }
}
