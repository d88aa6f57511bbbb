package unnamed;


/** Padding modifiers and the vertical divider. */
public final class ModifierHelpers {
    private ModifierHelpers() {
    }

    public static ChainableModifier paddingSymmetric(androidx.compose.ui.Modifier modifier, float horizontal, float vertical) {
        return Paddings.symmetric(modifier, horizontal, vertical);
    }

    /** padding(horizontal, vertical); a bit of mask leaves its value at 0. */
    public static ChainableModifier paddingSymmetricDefaults(androidx.compose.ui.Modifier modifier, float horizontal, float vertical, int mask) {
        return PaddingKit.O(modifier, horizontal, vertical, mask);
    }

    /** padding(start, top, end, bottom); a bit of mask leaves its value at 0. */
    public static ChainableModifier paddingDefaults(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return Paddings.each(modifier, (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom);
    }

    public static void divider(androidx.compose.ui.Modifier modifier, float thickness, long color, Composer composer, int changed) {
        UiKitKt.verticalDivider(modifier, thickness, color, composer.real, 0);
    }
}
