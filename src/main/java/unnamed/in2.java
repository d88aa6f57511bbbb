package unnamed;

final class in2 extends te1 {
    public final no0 a;

    public in2(no0 a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        // Two instances are equal only when they hold the same block reference.
        if (this != obj) {
            if (obj instanceof in2) {
                in2 other = (in2) obj;
                if (this.a != other.a) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final oe1 g() {
        jn2 node = new jn2(q83.I);
        no0 block = this.a;
        node.v = block;
        return node;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final void h(oe1 oe) {
        jn2 node = (jn2) oe;
        no0 previous = node.v;
        no0 block = this.a;
        // Work is done only when the block reference changes. u is recomputed only once w is set.
        if (previous != block) {
            node.v = block;
            g73 source = node.w;
            if (source != null) {
                x53 value = (x53) block.k(source);
                // M0 runs only when the computed value differs, which avoids redundant
                // invalidation.
                if (!oz0.C(value, node.u)) {
                    node.u = value;
                    node.M0();
                }
            }
        }
    }
}
