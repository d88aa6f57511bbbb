/*
 * Runs its initializer at most once, under double-checked locking, and caches the result in a
 * volatile field that every later read returns.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

/** A value made by its initializer on first use, once, under a lock (kotlin's lazy {}). */
public final class LazyValue implements Lazy<Object> {
    /** What {@link #value} holds until the initializer has run. */
    public static final Object UNINITIALIZED = UNINITIALIZED_VALUE.INSTANCE;

    private Function0 initializer;
    public volatile Object value = UNINITIALIZED;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        // Fast path: one volatile read returns a cached value without locking. The check is
        // repeated inside the lock because another thread may have initialized the value in
        // between.
        Object current = value;
        if (current != UNINITIALIZED) {
            return current;
        }
        synchronized (this) {
            if (value == UNINITIALIZED) {
                value = initializer.invoke();
                // Dropping the initializer lets whatever it captured be collected. If invoke
                // throws, value stays UNINITIALIZED and the next getValue tries again.
                initializer = null;
            }
            return value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }
}
