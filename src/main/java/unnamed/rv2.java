package unnamed;

/** Static values that R8 merged into one holder. */
public final class rv2 {
    public static float a;

    private rv2() {
    }

    /** material3's TimePicker(state, modifier, colors, layoutType). */
    public static void j(tv2 state, androidx.compose.ui.Modifier modifier, av2 colors, int layoutType, Composer composer, int changed) {
        LibraryUiKt.timePicker(state.real, modifier, colors.real, layoutType, composer.real, 0);
    }

    /** The AM/PM toggle in a row. */
    public static void g(androidx.compose.ui.Modifier modifier, tv2 state, av2 colors, Composer composer, int changed) {
        LibraryUiKt.periodToggle(modifier, state.real, false, composer.real, 0);
    }

    /** The AM/PM toggle in a column. */
    public static void n(androidx.compose.ui.Modifier modifier, tv2 state, av2 colors, Composer composer, int changed) {
        LibraryUiKt.periodToggle(modifier, state.real, true, composer.real, 0);
    }
}
