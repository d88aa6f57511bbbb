/*
 * Static adapters from the screens' padding and divider calls onto Paddings and UiKitKt. The
 * overloads with an int mask follow Kotlin's default-argument convention: each set bit replaces
 * one parameter with 0, or null for the divider's modifier, before delegating. Callers therefore
 * pass placeholder values for the arguments they leave out. The ContentPadding and PaddingValues
 * overloads of L end in the same Paddings.of call.
 */
package unnamed;


/** Padding modifiers and values, and the horizontal divider, as the screens call them. */
public final class PaddingKit {
    private PaddingKit() {
    }

    public static ChainableModifier L(androidx.compose.ui.Modifier modifier, ContentPadding padding) {
        return Paddings.of(modifier, padding);
    }

    /** padding(innerPadding) with the padding a scaffold hands in (ContentScope). */
    public static ChainableModifier L(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.layout.PaddingValues padding) {
        return Paddings.of(modifier, new ContentPadding(padding));
    }

    /** padding(start, top, end, bottom); a bit of mask (1 start … 8 bottom) leaves its value at 0. */
    public static ChainableModifier Q(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask) {
        // Example: mask 5 sets bits 1 and 4, so start and end become 0 and only top and bottom
        // keep the values passed in.
        return Paddings.each(modifier, (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom);
    }

    public static ChainableModifier N(androidx.compose.ui.Modifier modifier, float horizontal, float vertical) {
        return Paddings.symmetric(modifier, horizontal, vertical);
    }

    /** padding(horizontal, vertical); a bit of mask leaves its value at 0. */
    public static ChainableModifier O(androidx.compose.ui.Modifier modifier, float horizontal, float vertical, int mask) {
        // Bit 1 zeroes horizontal and bit 2 zeroes vertical, so mask 3 gives no padding at all.
        return Paddings.symmetric(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    public static ContentPadding i(float start, float top, float end, float bottom, int mask) {
        return Paddings.values((mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom);
    }

    public static void f(androidx.compose.ui.Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        // Bits 1, 2 and 4 stand for modifier, thickness and color; a set bit sends null, 0 or 0L
        // in their place. The composer is unwrapped to the runtime's own, and 0 goes on as the
        // changed flags.
        UiKitKt.horizontalDivider((mask & 1) != 0 ? null : modifier, (mask & 2) != 0 ? 0f : thickness, (mask & 4) != 0 ? 0L : color, composer.real, 0);
    }
}
