package unnamed;


/** rememberScrollState and verticalScroll. */
public final class fa3 {
    private fa3() {
    }

    public static g82 B(Composer composer) {
        return new g82(androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer.real, 0, 1));
    }

    public static pe1 D(androidx.compose.ui.Modifier modifier, g82 state) {
        return (pe1) ModifierChain.of(androidx.compose.foundation.ScrollKt.verticalScroll(ModifierChain.unwrap(modifier), state.real, true, (androidx.compose.foundation.gestures.FlingBehavior) null, false));
    }
}
