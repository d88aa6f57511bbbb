/*
 * Extends Compose's DrawScope so Java callers can read the size as its packed long. Static helpers
 * draw from packed colours and offsets, with a defaults mask that stands for omitted Kotlin
 * arguments.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope as ComposeDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

/**
 * Compose's DrawScope with the packed size that the app's draw lambdas read and the
 * drawing calls they make, their Kotlin defaults chosen by the mask as Compose's do.
 */
interface DrawScope : ComposeDrawScope {
    fun getSize(): Long = size.packedValue

    companion object {
        /** drawCircle: a filled circle; bit 2 of [defaults] centres it on the canvas. */
        @JvmStatic
        fun drawBase(scope: DrawScope, color: Long, radius: Float, center: Long, style: DrawStyle?, blendMode: Int, defaults: Int) {
            // When defaults has 4 set, the center argument is ignored and the canvas centre is
            // used; otherwise the long is unpacked as an Offset.
            val at = if (defaults and 4 != 0) scope.center else Offset(center)
            // A null style falls back to Fill, and the colour long is reinterpreted as Compose's
            // packed Color bits.
            scope.drawCircle(Color(color.toULong()), radius, at, style = style ?: Fill)
        }

        /** drawPath with a colour and a style. */
        @JvmStatic
        fun drawPath(scope: DrawScope, path: PathShape, color: Long, style: StrokeStyle, defaults: Int) {
            scope.drawPath(path.shape, Color(color.toULong()), style = style.stroke)
        }
    }
}
