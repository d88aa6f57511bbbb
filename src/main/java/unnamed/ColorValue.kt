/*
 * Boxes Compose Color and Dp values for Java, with helpers that work on a colour in its packed
 * Long form.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** A Compose Color, boxed; [value] is the packed colour. */
data class ColorValue(@JvmField val value: Long) {
    companion object {
        /** Arrangement.Top, as DayListContent names it. */
        @JvmField
        val DEFAULT: androidx.compose.foundation.layout.Arrangement.Vertical = androidx.compose.foundation.layout.Arrangement.Top

        @JvmField
        val TRANSPARENT: Long = Color.Transparent.value.toLong()

        /**
         * Round-trips through Color: the Long is read back as the colour's bit pattern, only the
         * alpha is replaced, and the result is packed again.
         */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic
        fun color(value: Long) = Color(value.toULong())
    }
}

/** A Compose Dp, boxed. */
data class DpValue(@JvmField val value: Float) {
    companion object {
        /** Dp equality. */
        @JvmStatic
        fun areEqual(a: Float, b: Float): Boolean = a == b
    }
}

object DpValues {
    /**
     * Float text plus a suffix; for example, 4f gives "4.0.dp".
     */
    @JvmStatic
    fun format(value: Float): String = "$value.dp"

    /**
     * Unlike DpValue.areEqual's ==, compareTo treats NaN as equal to itself and treats 0f and -0f
     * as different.
     */
    @JvmStatic
    fun areEqual(a: Float, b: Float): Boolean = a.compareTo(b) == 0
}
