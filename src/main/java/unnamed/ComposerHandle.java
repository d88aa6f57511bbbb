/*
 * A final Composer subclass that passes the runtime's composer straight to Composer's constructor.
 */
package unnamed;

/** The composer as the app's code receives it: one object for all its names (see {@link Composer#wrap}). */
public final class ComposerHandle extends Composer {
    ComposerHandle(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
