package unnamed;


/** Spacer. */
public final class pr0 {
    private pr0() {
    }

    public static void d(Composer composer, androidx.compose.ui.Modifier modifier) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierChain.unwrap(modifier), composer.real, 0);
    }
}
