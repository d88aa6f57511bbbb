package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/** Static helpers that R8 merged into one holder. */
object FlowHelper {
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
