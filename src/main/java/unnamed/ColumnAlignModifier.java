/*
 * Wraps ColumnScope's align modifier, applied to an empty Modifier, in a ModifierChain so Java
 * code can chain it. It takes a plain Compose alignment, where HorizontalAlignElement takes the
 * app's HorizontalAlignment.
 */
package unnamed;

/** Modifier.align(alignment) in a column (HorizontalAlignElement). */
public final class ColumnAlignModifier extends ModifierChain {
    public ColumnAlignModifier(androidx.compose.ui.Alignment.Horizontal alignment) {
        super(LayoutInstances.COLUMN.align(androidx.compose.ui.Modifier.Companion, alignment));
    }
}
