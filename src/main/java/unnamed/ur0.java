package unnamed;


/** SnackbarHost. */
public final class ur0 {
    private ur0() {
    }

    public static void c(yg2 state, androidx.compose.ui.Modifier modifier, Object snackbar, Composer composer, int changed, int mask) {
        UiKitKt.snackbarHost(state, (mask & 2) != 0 ? null : modifier, composer.real, 0);
    }
}
