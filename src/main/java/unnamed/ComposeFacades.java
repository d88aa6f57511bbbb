/*
 * Forwards colour and Dp animations and rememberUpdatedState to ComposeCalls. Each call gets the
 * wrapped composer's real one and 0 for the changed flags, which leaves Compose to compare the
 * arguments itself on every composition.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Material3's colour animation, called with our composer. */
final class ColorAnimations {
    private ColorAnimations() {
    }

    public static StateHolder animateColor(long color, MotionSpec spec, Composer composer) {
        return ComposeCalls.animateColor(color, spec, composer.real, 0);
    }
}

/** Compose's Dp animation, called with our composer. */
final class DpAnimations {
    private DpAnimations() {
    }

    public static StateHolder animateDp(float value, MotionSpec spec, Composer composer) {
        return ComposeCalls.animateDp(value, spec, composer.real, 0);
    }
}

final class StateUtils {
    private StateUtils() {
    }

    /** Compose's rememberUpdatedState. */
    public static StateHolder rememberUpdated(Object value, Composer composer) {
        return ComposeCalls.rememberUpdated(value, composer.real, 0);
    }
}
