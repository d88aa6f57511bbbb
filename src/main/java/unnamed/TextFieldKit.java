/*
 * Adapters that forward text-field, theme and row calls to Compose code, passing composer.real and
 * 0 for the changed flags.
 */
package unnamed;


/** The outlined text field and the segmented button row. */
public final class TextFieldKit {
    private TextFieldKit() {
    }

    public static void e(String value, UnaryCallback onValueChange, androidx.compose.ui.Modifier modifier, boolean enabled, Object readOnly, Object textStyle, Object label, Object placeholder, Object leadingIcon, Object trailingIcon, KeyboardOptionsValue keyboardOptions, KeyboardActionsValue keyboardActions, boolean singleLine, int maxLines, int minLines, ShapeValue shape, Object colors, Composer composer, int changed, int changed1, int mask) {
        UiKitKt.outlinedField(value, onValueChange, modifier, label, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, composer.real, 0);
    }

    /** The theme's colours (MaterialTheme.colorScheme). */
    public static ThemeColors v(Composer composer) {
        // The cast throws ClassCastException when the local holds another type.
        return (ThemeColors) composer.j(ColorSchemeLocal.a);
    }

    /** The theme's text styles (MaterialTheme.typography). */
    public static ThemeTypography w(Composer composer) {
        return (ThemeTypography) composer.j(TypographyLocal.a);
    }

    public static void m(androidx.compose.ui.Modifier modifier, float space, Object content, Composer composer, int changed) {
        UiKitKt.segmentedRow(modifier, space, content, composer.real, 0);
    }
}
