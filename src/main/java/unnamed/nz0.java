package unnamed;


/** Padding modifiers and values, and the horizontal divider, as the screens call them. */
public final class nz0 {
    private nz0() {
    }

    public static pe1 L(androidx.compose.ui.Modifier modifier, es1 padding) {
        return Paddings.of(modifier, padding);
    }

    /** padding(innerPadding) with the padding a scaffold hands in (ContentScope). */
    public static pe1 L(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.layout.PaddingValues padding) {
        return Paddings.of(modifier, new es1(padding));
    }

    /** padding(start, top, end, bottom); a bit of mask (1 start … 8 bottom) leaves its value at 0. */
    public static pe1 Q(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return Paddings.each(modifier, (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom);
    }

    public static pe1 N(androidx.compose.ui.Modifier modifier, float horizontal, float vertical) {
        return Paddings.symmetric(modifier, horizontal, vertical);
    }

    /** padding(horizontal, vertical); a bit of mask leaves its value at 0. */
    public static pe1 O(androidx.compose.ui.Modifier modifier, float horizontal, float vertical, int mask) {
        return Paddings.symmetric(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    public static gs1 i(float start, float top, float end, float bottom, int mask) {
        return Paddings.values((mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom);
    }

    public static void f(androidx.compose.ui.Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        UiKitKt.horizontalDivider((mask & 1) != 0 ? null : modifier, (mask & 2) != 0 ? 0f : thickness, (mask & 4) != 0 ? 0L : color, composer.real, 0);
    }
}
