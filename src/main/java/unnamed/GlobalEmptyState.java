/*
 * Draws the global screen's empty state through the UI kit, passing the click action and modifier
 * on.
 */
package unnamed;

/** The global screen's empty state with its add action. */
public final class GlobalEmptyState {
    private GlobalEmptyState() {
    }

    public static void c(Action onClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed) {
        UiKitKt.emptyState(onClick, modifier, composer.real, 0);
    }
}
