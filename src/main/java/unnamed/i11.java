package unnamed;

/** The global screen's empty state with its add action. */
public final class i11 {
    private i11() {
    }

    public static void c(co0 onClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed) {
        UiKitKt.emptyState(onClick, modifier, composer.real, 0);
    }
}
