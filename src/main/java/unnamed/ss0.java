package unnamed;


/** The outlined text field and the segmented button row. */
public final class ss0 {
    private ss0() {
    }

    public static void e(String value, no0 onValueChange, androidx.compose.ui.Modifier modifier, boolean enabled, Object readOnly, Object textStyle, Object label, Object placeholder, Object leadingIcon, Object trailingIcon, s11 keyboardOptions, r11 keyboardActions, boolean singleLine, int maxLines, int minLines, f52 shape, Object colors, Composer composer, int changed, int changed1, int mask) {
        UiKitKt.outlinedField(value, onValueChange, modifier, label, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, composer.real, 0);
    }

    /** The theme's colours (MaterialTheme.colorScheme). */
    public static qt v(Composer composer) {
        return (qt) composer.j(st.a);
    }

    /** The theme's text styles (MaterialTheme.typography). */
    public static sz2 w(Composer composer) {
        return (sz2) composer.j(uz2.a);
    }

    public static void m(androidx.compose.ui.Modifier modifier, float space, Object content, Composer composer, int changed) {
        UiKitKt.segmentedRow(modifier, space, content, composer.real, 0);
    }
}
