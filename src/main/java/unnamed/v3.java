package unnamed;

/** The bottom padding of a list: the navigation bar inset. */
public final class v3 {
    private v3() {
    }

    public static float a(Composer composer) {
        return UiKitKt.bottomInset(composer.real, 0);
    }
}
