/*
 * Makes size() final and routes it to the abstract a(), so subclasses supply their count only
 * there and inherit AbstractSet's other members.
 */
package unnamed;

import java.util.AbstractSet;

/**
 * An abstract set whose size is {@code a} (kotlin's AbstractSet). Written in Java because PersistentOrderedSet
 * implements the raw {@code Set}, which a Kotlin superclass's {@code Set<Object>} would clash with.
 */
public abstract class AbstractSizedSet extends AbstractSet {
    public abstract int a();

    @Override
    public final int size() {
        return a();
    }
}
