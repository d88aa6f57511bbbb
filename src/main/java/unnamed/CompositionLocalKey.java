/*
 * Reads a composition local from the composer on every call and passes its current value through
 * the stored conversion, returning whatever the conversion returns.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.functions.Function1;

/** A composition local read through a conversion into the type that the app's code expects. */
public class CompositionLocalKey {
    private final CompositionLocal local;
    private final Function1 convert;

    public CompositionLocalKey(CompositionLocal local, Function1 convert) {
        this.local = local;
        this.convert = convert;
    }

    public Object read(androidx.compose.runtime.Composer composer) {
        return convert.invoke(composer.consume(local));
    }
}
