/*
 * Wraps another CreationExtras and answers every get from it, so lookups see exactly the wrapped
 * extras' entries.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The view-model creation extras (lifecycle's CreationExtras), as the activity hands them on. */
public final class ExtrasBundle extends CreationExtras {
    private final CreationExtras extras;

    public ExtrasBundle(CreationExtras extras) {
        this.extras = extras;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return extras.get(key);
    }
}
