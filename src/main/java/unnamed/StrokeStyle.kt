/*
 * Maps integer codes to Compose stroke options; codes outside the listed ones fall back to a Butt
 * cap and a Miter join.
 */
package unnamed

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke

/** Compose's Stroke from width, miter, cap (0 butt, 1 round, 2 square) and join (0 miter, 1 round, 2 bevel). */
class StrokeStyle(width: Float, miter: Float, cap: Int, join: Int, defaults: Int) {
    val stroke = Stroke(
        width = width,
        miter = if (defaults and 2 != 0) Stroke.DefaultMiter else miter,
        cap = when (cap) {
            1 -> StrokeCap.Round
            2 -> StrokeCap.Square
            else -> StrokeCap.Butt
        },
        join = when (if (defaults and 8 != 0) 0 else join) {
            1 -> StrokeJoin.Round
            2 -> StrokeJoin.Bevel
            else -> StrokeJoin.Miter
        },
    )
}
