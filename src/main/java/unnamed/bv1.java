package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class bv1 extends c1 implements Set, Collection, w01 {
    public static final bv1 h;
    public final Object e;
    public final Object f;
    public final tu1 g;

    static {
        o02 endOfChain;
        // Shared empty instance: both ends are o02.N, with map tu1.g.
        h = new bv1(endOfChain = o02.N, endOfChain, tu1.g);
    }

    public bv1(Object first, Object last, tu1 map) {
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
        return new lp0(e, g);
    }
}
