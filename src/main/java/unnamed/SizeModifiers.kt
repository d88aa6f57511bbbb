package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth

/** The directions a fill modifier fills in. */
enum class FillDirection { WIDTH, HEIGHT, BOTH }

object FillDefaults {
    @JvmField
    val BOTH = FillDirection.BOTH
}

/** Compose's size modifiers. */
object SizeModifiers {
    @JvmField val FILL_SIZE: FillModifier = ModifierChain(androidx.compose.ui.Modifier.fillMaxSize())

    @JvmField val FILL_HEIGHT: FillModifier = ModifierChain(androidx.compose.ui.Modifier.fillMaxHeight())

    @JvmStatic
    fun fill(modifier: androidx.compose.ui.Modifier, direction: FillDirection): Modifier = ModifierChain.of(
        when (direction) {
            FillDirection.WIDTH -> modifier.fillMaxWidth()
            FillDirection.HEIGHT -> modifier.fillMaxHeight()
            FillDirection.BOTH -> modifier.fillMaxSize()
        },
    )
}
