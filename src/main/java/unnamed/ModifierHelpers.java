package unnamed;


/** The vertical divider. */
public final class ModifierHelpers {
    private ModifierHelpers() {
    }

    public static void divider(androidx.compose.ui.Modifier modifier, float thickness, long color, Composer composer, int changed) {
        UiKitKt.verticalDivider(modifier, thickness, color, composer.real, 0);
    }
}
