/*
 * Exposes the companion held by ComposerKeys under a single static field.
 */
package unnamed;

/** ComposeUiNode.Companion (as UiNode.COMPANION). */
public final class ComposeConstants {
    public static final Object companion = ComposerKeys.COMPANION;

    private ComposeConstants() {
    }
}
