/*
 * Configures a size-change node: g builds a SizeChangedNode and h refreshes a reused one, and both
 * store the callback a in s and reset t, so either path starts from the same state.
 */
package unnamed;

/**
 * Equality is by identity of a, and hashCode delegates to a, so equal elements always share a
 * hash.
 */
final class SizeChangedElement extends ModifierElement {
    public final UnaryCallback a;

    public SizeChangedElement(UnaryCallback a) {
        super();
        this.a = a;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof SizeChangedElement)) {
            return false;
        }
        UnaryCallback other = ((SizeChangedElement)o).a;
        // Reference comparison: two elements wrapping distinct callback objects are unequal even
        // when the callbacks behave alike.
        return this.a == other;
    }

    @Override
    public final LifecycleNode g() {
        SizeChangedNode node = new SizeChangedNode();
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
    public final void h(LifecycleNode oe) {
        SizeChangedNode node = (SizeChangedNode)oe;
        node.s = this.a;
        node.t = -9223372034707292160L;
    }
}
