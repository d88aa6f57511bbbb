/*
 * Wraps Compose's fill and size modifiers in ModifierChain so callers get the app's modifier
 * types. The three fill constants are built once when the object initialises, and the aliases
 * reuse those same instances. height and size unwrap the incoming modifier before chaining, while
 * fill applies the fill straight to what it is given.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

/** The directions a fill modifier fills in. */
enum class FillDirection { WIDTH, HEIGHT, BOTH }

object FillDefaults {
    @JvmField
    val BOTH = FillDirection.BOTH
}

/** Compose's size modifiers. */
object SizeModifiers {
    @JvmField val FILL_SIZE: FillModifier = ModifierChain(androidx.compose.ui.Modifier.fillMaxSize())

    @JvmField val FILL_WIDTH: FillModifier = ModifierChain(androidx.compose.ui.Modifier.fillMaxWidth())

    @JvmStatic fun height(modifier: androidx.compose.ui.Modifier, dp: Float): ChainableModifier = ModifierChain(ModifierChain.unwrap(modifier).height(dp.dp))

    @JvmStatic fun size(modifier: androidx.compose.ui.Modifier, dp: Float): ChainableModifier = ModifierChain(ModifierChain.unwrap(modifier).size(dp.dp))

    @JvmField val FILL_HEIGHT: FillModifier = ModifierChain(androidx.compose.ui.Modifier.fillMaxHeight())

    /**
     * The aliases read fields declared above them; object fields initialise top to bottom, so
     * moving an alias above its target would leave it null.
     */
    @JvmField val fillMaxSize = FILL_SIZE
    @JvmField val fillSize = FILL_SIZE
    @JvmField val fillMaxWidth = FILL_WIDTH
    @JvmField val fillWidth = FILL_WIDTH
    @JvmField val fillMaxHeight = FILL_HEIGHT

    @JvmStatic
    fun fill(modifier: androidx.compose.ui.Modifier, direction: FillDirection): Modifier = ModifierChain.of(
        when (direction) {
            FillDirection.WIDTH -> modifier.fillMaxWidth()
            FillDirection.HEIGHT -> modifier.fillMaxHeight()
            FillDirection.BOTH -> modifier.fillMaxSize()
        },
    )
}
