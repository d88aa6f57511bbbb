/*
 * Forwards time-picker calls to LibraryUiKt, unwrapping each holder to its real object and passing
 * 0 for the changed flags.
 */
package unnamed;

/** Static values kept in one holder. */
public final class TimePickerKit {
    public static float a;

    private TimePickerKit() {
    }

    /** material3's TimePicker(state, modifier, colors, layoutType). */
    public static void j(TimePickerStateHolder state, androidx.compose.ui.Modifier modifier, TimePickerColorsHolder colors, int layoutType, Composer composer, int changed) {
        LibraryUiKt.timePicker(state.real, modifier, colors.real, layoutType, composer.real, 0);
    }

    /** The AM/PM toggle in a row. */
    public static void g(androidx.compose.ui.Modifier modifier, TimePickerStateHolder state, TimePickerColorsHolder colors, Composer composer, int changed) {
        // g and n make the same periodToggle call and differ only in the boolean, which is false
        // for g and true for n.
        LibraryUiKt.periodToggle(modifier, state.real, false, composer.real, 0);
    }

    /** The AM/PM toggle in a column. */
    public static void n(androidx.compose.ui.Modifier modifier, TimePickerStateHolder state, TimePickerColorsHolder colors, Composer composer, int changed) {
        LibraryUiKt.periodToggle(modifier, state.real, true, composer.real, 0);
    }
}
