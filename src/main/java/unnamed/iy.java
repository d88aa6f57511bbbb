package unnamed;

/** The composer, under the name that some composables give it (see {@link Composer}). */
public class iy extends Composer {
    protected iy(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
