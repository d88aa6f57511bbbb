/*
 * Wraps a Compose CompositionLocalMap so one object can be passed wherever any of the four
 * implemented interfaces is expected.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;

/** The composer's current composition locals (Compose's CompositionLocalMap) under the names the screens give them. */
public final class LocalMap implements CompositionLocalMap, CurrentLocals, StateValue, LocalsMap {
    public final CompositionLocalMap real;

    public LocalMap(CompositionLocalMap real) {
        this.real = real;
    }

    @Override
    public <T> T get(CompositionLocal<T> key) {
        return real.get(key);
    }
}
