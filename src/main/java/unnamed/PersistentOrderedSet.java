/*
 * A persistent ordered set in which e and f hold the first and last element and the LinkMap g
 * holds membership and size. Iteration hands e and the map to OrderedSetIterator, so order comes
 * from the map's links and not from e and f alone. The shared empty set h uses
 * AlignmentConstants.N at both ends as its no-element marker.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class PersistentOrderedSet extends AbstractSizedSet implements Set, Collection, PersistentSet {
    public static final PersistentOrderedSet h;
    public final Object e;
    public final Object f;
    public final LinkMap g;

    static {
        AlignmentConstants endOfChain;
        // Shared empty instance: both ends are AlignmentConstants.N, with map LinkMap.g.
        h = new PersistentOrderedSet(endOfChain = AlignmentConstants.N, endOfChain, LinkMap.g);
    }

    public PersistentOrderedSet(Object first, Object last, LinkMap map) {
        this.e = first;
        this.f = last;
        this.g = map;
    }

    @Override
    public final int a() {
        // Size comes from the map alone.
        return g.f;
    }

    @Override
    public final boolean contains(Object element) {
        // Membership checks only the map keys, not e or f.
        return g.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        return new OrderedSetIterator(e, g);
    }
}
