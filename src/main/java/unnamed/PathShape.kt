/*
 * Wraps a Compose Path and exposes its backing Android path, so a lineTo on either one changes the
 * same path. ShapeFactory makes an empty one.
 */
package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath

/** A Compose Path; [path] is the Android path inside it. */
class PathShape(val shape: Path) {
    @JvmField
    val path: android.graphics.Path = shape.asAndroidPath()

    fun lineTo(x: Float, y: Float) = shape.lineTo(x, y)
}

object ShapeFactory {
    @JvmStatic
    fun create(): PathShape = PathShape(Path())
}
