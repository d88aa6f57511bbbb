package unnamed

/** A real Compose modifier seen as one of ours ([Modifier]); folds and equality are the real one's. */
open class ModifierChain(@JvmField val real: androidx.compose.ui.Modifier) : ModifierRoot, FillModifier {
    override fun then(other: androidx.compose.ui.Modifier): Modifier = of(real.then(unwrap(other)))

    override fun <R> foldIn(initial: R, operation: (R, androidx.compose.ui.Modifier.Element) -> R): R = real.foldIn(initial, operation)

    override fun <R> foldOut(initial: R, operation: (androidx.compose.ui.Modifier.Element, R) -> R): R = real.foldOut(initial, operation)

    override fun any(predicate: (androidx.compose.ui.Modifier.Element) -> Boolean): Boolean = real.any(predicate)

    override fun all(predicate: (androidx.compose.ui.Modifier.Element) -> Boolean): Boolean = real.all(predicate)

    override fun equals(other: Any?): Boolean = other is ModifierChain && real == other.real

    override fun hashCode(): Int = real.hashCode()

    override fun toString(): String = real.toString()

    companion object {
        @JvmStatic
        fun of(modifier: androidx.compose.ui.Modifier): Modifier = modifier as? Modifier ?: ModifierChain(modifier)

        @JvmStatic
        fun unwrap(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
            if (modifier is ModifierChain) modifier.real else modifier
    }
}

/** The empty modifier (Compose's Modifier companion). */
object ModifierCompanion : ModifierChain(androidx.compose.ui.Modifier)
