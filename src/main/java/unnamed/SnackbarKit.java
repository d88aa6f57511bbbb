/*
 * Passes snackbar state to the app's host, with bit 2 of mask dropping the modifier; e packs a
 * range into one Long.
 */
package unnamed;


/** SnackbarHost. */
public final class SnackbarKit {
    private SnackbarKit() {
    }

    public static void c(SnackbarStateHolder state, androidx.compose.ui.Modifier modifier, Object snackbar, Composer composer, int changed, int mask) {
        UiKitKt.snackbarHost(state, (mask & 2) != 0 ? null : modifier, composer.real, 0);
    }

    /** TextRange(start, end), packed: start in the high half, end in the low. */
    public static long e(int start, int end) {
        // end is masked so a negative end cannot fill the high half: (3, 7) gives 3 shifted up 32
        // bits, ORed with 7.
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }
}
