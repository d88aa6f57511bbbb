/*
 * Forwards NavHost and the restart flag update to their real calls. navHost passes on only the
 * controller, start route, modifier and builder, with the real composer and 0 as the flags.
 */
package unnamed;


/** NavHost, and the flags a restart passes on. */
public final class ComposeSupport {
    private ComposeSupport() {
    }

    public static void navHost(NavHostController navController, String startRoute, androidx.compose.ui.Modifier modifier, Object alignment, Object route, Object enter, Object exit, Object sizeTransform, UnaryFunction builder, Composer composer, int changed) {
        UiKitKt.navHost(navController, startRoute, modifier, builder, composer.real, 0);
    }

    public static int updateChangedFlags(int flags) {
        return ComposerFlags.updateChangedFlags(flags);
    }
}
