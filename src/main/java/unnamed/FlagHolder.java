/*
 * Keeps bit flags in one atomic integer that threads read and set without locks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FlagHolder implements FlagSource {
    public final AtomicCounter flags = new AtomicCounter(0);

    public final boolean getFlag(int flag) {
        return (flags.get() & flag) != 0;
    }

    public final void setFlag(int flag) {
        AtomicInteger current;
        int value;
        // A failed compareAndSet rereads the value, so concurrent sets of other bits are kept; an
        // already set bit ends the loop without writing.
        do {
            current = this.flags;
            value = current.get();
        } while ((value & flag) == 0 && !current.compareAndSet(value, value | flag));
    }
}
