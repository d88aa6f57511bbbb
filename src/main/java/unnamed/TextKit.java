/*
 * Holds one shared static instance and the text call that TextComposable forwards to.
 */
package unnamed;

/** Static values kept in one holder. */
public final class TextKit {
    public static xy a = new xy();

    private TextKit() {
    }

    public static void b(String text, androidx.compose.ui.Modifier modifier, long color, long fontSize, long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyleValue style, Composer composer, int changed, int changed1, int mask) {
        // Each set bit of mask replaces its argument with a default: 2 sets the modifier to null,
        // 4 the colour to 0, 0x400 the alignment to 0, 0x1000 the overflow to 1, 0x4000 maxLines
        // to 0 and 0x20000 the style to null. A mask of 6 drops both the modifier and the colour.
        UiKitKt.text(text, (mask & 2) != 0 ? null : modifier, (mask & 4) != 0 ? 0L : color, (mask & 0x20000) != 0 || style == null ? null : style.real,
                (mask & 0x400) != 0 || textAlign == null ? 0 : TextAlignment.of(textAlign), (mask & 0x1000) != 0 ? 1 : overflow, (mask & 0x4000) != 0 ? 0 : maxLines, composer.real, 0);
    }
}
