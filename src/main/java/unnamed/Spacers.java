/*
 * Draws a Spacer sized only by the unwrapped modifier, with change flags always passed as 0.
 */
package unnamed;


/** Spacer. */
public final class Spacers {
    private Spacers() {
    }

    public static void d(Composer composer, androidx.compose.ui.Modifier modifier) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierChain.unwrap(modifier), composer.real, 0);
    }
}
