package unnamed;

/** The composer as first-commit code receives it: one object for all its names (see {@link Composer#wrap}). */
public final class ComposerHandle extends Composer {
    ComposerHandle(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
