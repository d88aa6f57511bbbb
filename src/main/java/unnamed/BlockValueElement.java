/*
 * A modifier element that holds one callback and keeps its node's copy in step. g makes a node
 * holding the callback. Given an existing node, h swaps in a new callback and, when the node's w
 * is set, recomputes u through k, calling M0 only if u changed. equals and hashCode both go by the
 * callback.
 */
package unnamed;

final class BlockValueElement extends ModifierElement {
    public final UnaryCallback a;

    public BlockValueElement(UnaryCallback a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        // Two instances are equal only when they hold the same block reference.
        if (this != obj) {
            if (obj instanceof BlockValueElement) {
                BlockValueElement other = (BlockValueElement) obj;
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
    public final LifecycleNode g() {
        // The node starts with only v set, and u isn't computed here.
        DerivedValueNode node = new DerivedValueNode(AnimationSpecs.I);
        UnaryCallback block = this.a;
        node.v = block;
        return node;
    }

    @Override
    public final int hashCode() {
        // This agrees with equals, since equal elements hold the same callback.
        return this.a.hashCode();
    }

    @Override
    public final void h(LifecycleNode oe) {
        // The cast holds for nodes made by g.
        DerivedValueNode node = (DerivedValueNode) oe;
        UnaryCallback previous = node.v;
        UnaryCallback block = this.a;
        // Work is done only when the block reference changes. u is recomputed only once w is set.
        if (previous != block) {
            node.v = block;
            ValueSource source = node.w;
            if (source != null) {
                DerivedValue value = (DerivedValue) block.k(source);
                // M0 runs only when the computed value differs, which avoids redundant
                // invalidation.
                if (!WidgetKit.C(value, node.u)) {
                    node.u = value;
                    node.M0();
                }
            }
        }
    }
}
