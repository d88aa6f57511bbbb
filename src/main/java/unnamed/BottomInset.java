/*
 * Reads the inset through the wrapped composer's real instance, passing 0.
 */
package unnamed;

/** The bottom padding of a list: the navigation bar inset. */
public final class BottomInset {
    private BottomInset() {
    }

    public static float a(Composer composer) {
        return UiKitKt.bottomInset(composer.real, 0);
    }
}
