package unnamed;

/** Modifier.align(alignment) in a column (HorizontalAlignElement). */
public final class PaddingModifier2 extends ModifierChain {
    public PaddingModifier2(androidx.compose.ui.Alignment.Horizontal alignment) {
        super(LayoutInstances.COLUMN.align(androidx.compose.ui.Modifier.Companion, alignment));
    }
}
