/*
 * Two entry points for drawing text, both ending in TextKit.b with every argument passed on
 * unchanged; text is a second name for b. The style is cast from TextColor to TextStyleValue,
 * which throws ClassCastException when the object is not one.
 */
package unnamed;

/** material3 Text, as TextKit.b. */
public final class TextComposable {
    private TextComposable() {
    }

    public static void b(String text, androidx.compose.ui.Modifier modifier, long color, long fontSize, long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextColor style, Composer composer, int changed, int changed1, int mask) {
        TextKit.b(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, (TextStyleValue) style, composer, changed, changed1, mask);
    }

    public static void text(String text, androidx.compose.ui.Modifier modifier, long color, long fontSize, long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextColor style, Composer composer, int changed, int changed1, int mask) {
        b(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask);
    }
}
