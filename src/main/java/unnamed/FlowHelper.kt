package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/** Static helpers that R8 merged into one holder. */
object FlowHelper {
    /** Whether the interaction source is focused, as a state. */
    @JvmStatic
    @Composable
    fun collectIsFocusedAsState(source: InteractionSource): StateHolder = ObservedState.of(source.collectIsFocusedAsState())

    /** A solid border of the given colour and width. */
    @JvmStatic
    fun borderStroke(color: Long, width: Float): BorderStroke = BorderStroke(width, SolidColor(Color(color.toULong())))

    /** One row of a list icon: a rounded bar from [x] across [fraction] of the rest of [width]. */
    @JvmStatic
    fun drawDot(scope: DrawScope, color: Long, x: Float, width: Float, height: Float, radius: Float, y: Float, fraction: Float) {
        scope.drawRoundRect(
            Color(color.toULong()),
            topLeft = Offset(x, y),
            size = Size((width - x) * fraction, height),
            cornerRadius = CornerRadius(radius),
        )
    }
}
