/*
 * Models the colours of Material3's outlined text field. Colours are carried as the 64-bit packed
 * value of Compose's Color, read with value.toLong(). OutlinedFieldTokens names the ColorToken
 * role for each part of the field, and SchemeColors.fromToken turns a role into that colour of an
 * AppColors scheme. The results fill a ColorSet, which an AppColors can keep in cachedFieldColors.
 * TextSelection.LOCAL_COLORS reads the selection colours from the composition.
 */
package unnamed

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme

/** Material3's TextFieldColors of an outlined field: 42 packed colours and the selection colours. */
data class ColorSet(
    @JvmField val focusedTextColor: Long,
    @JvmField val unfocusedTextColor: Long,
    @JvmField val disabledTextColor: Long,
    @JvmField val errorTextColor: Long,
    @JvmField val focusedContainerColor: Long,
    @JvmField val unfocusedContainerColor: Long,
    @JvmField val disabledContainerColor: Long,
    @JvmField val errorContainerColor: Long,
    @JvmField val cursorColor: Long,
    @JvmField val errorCursorColor: Long,
    @JvmField val textSelectionColors: SelectionColors,
    @JvmField val focusedIndicatorColor: Long,
    @JvmField val unfocusedIndicatorColor: Long,
    @JvmField val disabledIndicatorColor: Long,
    @JvmField val errorIndicatorColor: Long,
    @JvmField val focusedLeadingIconColor: Long,
    @JvmField val unfocusedLeadingIconColor: Long,
    @JvmField val disabledLeadingIconColor: Long,
    @JvmField val errorLeadingIconColor: Long,
    @JvmField val focusedTrailingIconColor: Long,
    @JvmField val unfocusedTrailingIconColor: Long,
    @JvmField val disabledTrailingIconColor: Long,
    @JvmField val errorTrailingIconColor: Long,
    @JvmField val focusedLabelColor: Long,
    @JvmField val unfocusedLabelColor: Long,
    @JvmField val disabledLabelColor: Long,
    @JvmField val errorLabelColor: Long,
    @JvmField val focusedPlaceholderColor: Long,
    @JvmField val unfocusedPlaceholderColor: Long,
    @JvmField val disabledPlaceholderColor: Long,
    @JvmField val errorPlaceholderColor: Long,
    @JvmField val focusedSupportingTextColor: Long,
    @JvmField val unfocusedSupportingTextColor: Long,
    @JvmField val disabledSupportingTextColor: Long,
    @JvmField val errorSupportingTextColor: Long,
    @JvmField val focusedPrefixColor: Long,
    @JvmField val unfocusedPrefixColor: Long,
    @JvmField val disabledPrefixColor: Long,
    @JvmField val errorPrefixColor: Long,
    @JvmField val focusedSuffixColor: Long,
    @JvmField val unfocusedSuffixColor: Long,
    @JvmField val disabledSuffixColor: Long,
    @JvmField val errorSuffixColor: Long,
)

/** Compose's TextSelectionColors: the handle and the selected background. */
data class SelectionColors(@JvmField val handleColor: Long, @JvmField val backgroundColor: Long) {
    // The same value as handleColor, under a second name.
    @JvmField val color: Long = handleColor
}

/**
 * Reading the local casts its value to TextSelectionColors and converts both colours to packed
 * Longs; a value of any other type throws ClassCastException.
 */
object TextSelection {
    /** Compose's LocalTextSelectionColors, read as [SelectionColors]. */
    @JvmField
    val LOCAL_COLORS = CompositionLocalKey(LocalTextSelectionColors) { colors ->
        (colors as TextSelectionColors).let { SelectionColors(it.handleColor.value.toLong(), it.backgroundColor.value.toLong()) }
    }
}

/** The colour roles of Material3's scheme that the outlined field's tokens name. */
enum class ColorToken { Primary, OnSurface, OnSurfaceVariant, Outline, Error }

/**
 * Each role maps to the scheme property of the same name. The when has a branch for every
 * ColorToken, so a new role will not compile until it is given one.
 */
object SchemeColors {
    /** The packed colour of [token] in the scheme. */
    @JvmStatic
    fun fromToken(colors: AppColors, token: ColorToken): Long = colors.scheme.let {
        when (token) {
            ColorToken.Primary -> it.primary
            ColorToken.OnSurface -> it.onSurface
            ColorToken.OnSurfaceVariant -> it.onSurfaceVariant
            ColorToken.Outline -> it.outline
            ColorToken.Error -> it.error
        }
    }.value.toLong()
}

/** Material3's outlined text field tokens: the colour role of each part of the field. */
object OutlinedFieldTokens {
    /**
     * Each field here holds a role, not a colour; pass it to SchemeColors.fromToken to get the
     * colour for a scheme. For example, FOCUSED_OUTLINE gives the scheme's primary.
     */
    @JvmField val FOCUSED_INPUT = ColorToken.OnSurface
    @JvmField val UNFOCUSED_INPUT = ColorToken.OnSurface
    @JvmField val DISABLED_INPUT = ColorToken.OnSurface
    @JvmField val ERROR_INPUT = ColorToken.OnSurface
    @JvmField val CARET = ColorToken.Primary
    @JvmField val ERROR_CARET = ColorToken.Error
    /**
     * The outline is primary when focused, outline when unfocused, onSurface when disabled and
     * error in the error state.
     */
    @JvmField val FOCUSED_OUTLINE = ColorToken.Primary
    @JvmField val UNFOCUSED_OUTLINE = ColorToken.Outline
    @JvmField val DISABLED_OUTLINE = ColorToken.OnSurface
    @JvmField val ERROR_OUTLINE = ColorToken.Error
    @JvmField val FOCUSED_LEADING_ICON = ColorToken.OnSurfaceVariant
    @JvmField val LEADING_ICON = ColorToken.OnSurfaceVariant
    @JvmField val DISABLED_LEADING_ICON = ColorToken.OnSurface
    @JvmField val ERROR_LEADING_ICON = ColorToken.OnSurfaceVariant
    @JvmField val FOCUSED_TRAILING_ICON = ColorToken.OnSurfaceVariant
    @JvmField val TRAILING_ICON = ColorToken.OnSurfaceVariant
    @JvmField val DISABLED_TRAILING_ICON = ColorToken.OnSurface
    @JvmField val ERROR_TRAILING_ICON = ColorToken.Error
    @JvmField val FOCUSED_LABEL = ColorToken.Primary
    @JvmField val LABEL = ColorToken.OnSurfaceVariant
    @JvmField val DISABLED_LABEL = ColorToken.OnSurface
    @JvmField val ERROR_LABEL = ColorToken.Error
    /**
     * Placeholder, prefix and suffix use one role for every state.
     */
    @JvmField val INPUT_PLACEHOLDER = ColorToken.OnSurfaceVariant
    @JvmField val FOCUSED_SUPPORTING_TEXT = ColorToken.OnSurfaceVariant
    @JvmField val SUPPORTING_TEXT = ColorToken.OnSurfaceVariant
    @JvmField val DISABLED_SUPPORTING_TEXT = ColorToken.OnSurface
    @JvmField val ERROR_SUPPORTING_TEXT = ColorToken.Error
    @JvmField val INPUT_PREFIX = ColorToken.OnSurfaceVariant
    @JvmField val INPUT_SUFFIX = ColorToken.OnSurfaceVariant
}

/** Material3's colour scheme as the app's screens read it. */
open class AppColors(@JvmField val scheme: ColorScheme) {
    /**
     * Every colour is read from the scheme once, when the object is made, so a new ColorScheme
     * needs a new AppColors.
     */
    @JvmField val divider: Long = scheme.outlineVariant.value.toLong()
    /**
     * Several fields repeat others under a second name: outlineVariant and B equal divider,
     * mutedText and s equal secondaryText, and w equals danger.
     */
    @JvmField val outlineVariant: Long = divider
    @JvmField val background: Long = scheme.background.value.toLong()
    @JvmField val secondaryText: Long = scheme.onSurfaceVariant.value.toLong()
    @JvmField val mutedText: Long = secondaryText
    @JvmField val danger: Long = scheme.error.value.toLong()
    @JvmField val primaryText: Long = scheme.onBackground.value.toLong()
    @JvmField val s: Long = secondaryText
    @JvmField val w: Long = danger
    @JvmField val A: Long = scheme.outline.value.toLong()
    @JvmField val B: Long = divider

    /** The outlined field colours made from this scheme, kept once made. */
    @JvmField
    var cachedFieldColors: ColorSet? = null
}
