package unnamed;


/** Scaffold: the bottom bar, container colour and content that the screens give. */
public final class ScaffoldKit {
    private ScaffoldKit() {
    }

    public static void scaffold(androidx.compose.ui.Modifier modifier, Object topBar, Object bottomBar, Object snackbarHost, Object floatingActionButton, int fabPosition, long containerColor, long contentColor, Object insets, Object content, Composer composer, int changed, int mask) {
        UiKitKt.scaffold((mask & 4) != 0 ? null : bottomBar, (mask & 0x40) != 0 ? 0L : containerColor, content, composer.real, 0);
    }
}
