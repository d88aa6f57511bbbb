package unnamed;

/**
 * Equality is by identity of a, and hashCode delegates to a, so equal elements always share a
 * hash.
 */
final class zo1 extends te1 {
    public final no0 a;

    public zo1(no0 a) {
        super();
        this.a = a;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof zo1)) {
            return false;
        }
        no0 other = ((zo1)o).a;
        return this.a == other;
    }

    @Override
    public final oe1 g() {
        ap1 node = new ap1();
        node.s = this.a;
        // Packed sentinel value marking the size as not yet reported.
        node.t = -9223372034707292160L;
        return node;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    /**
     * Updating a reused node resets t to the same value that g gives a new node.
     */
    @Override
    public final void h(oe1 oe) {
        ap1 node = (ap1)oe;
        node.s = this.a;
        node.t = -9223372034707292160L;
    }
}
