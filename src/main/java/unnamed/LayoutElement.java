package unnamed;

/**
 * Element that keeps key and content on an he0 node. u is always br1.Vertical.
 */
final class LayoutElement<T> extends NodeElement {
    public final ro0 content;
    public final i6 key;

    public LayoutElement(i6 key, ro0 content) {
        this.key = key;
        this.content = content;
    }

    @Override // unnamed.NodeElement
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LayoutElement) {
            LayoutElement<T> layoutElement = (LayoutElement) obj;
            // content matches by identity, while key matches through oz0.C.
            if (oz0.C(this.key, layoutElement.key) && this.content == layoutElement.content) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.NodeElement
    public final oe1 createNode() {
        he0 node = new he0();
        node.s = this.key;
        node.t = this.content;
        node.u = br1.Vertical;
        return node;
    }

    @Override // unnamed.NodeElement
    public final void updateNode(oe1 node) {
        // This must set the same three fields as createNode.
        he0 layoutNode = (he0) node;
        layoutNode.s = this.key;
        layoutNode.t = this.content;
        layoutNode.u = br1.Vertical;
    }

    @Override // unnamed.NodeElement
    public final int hashCode() {
        // Example: a key hash of 1, a content hash of 2 and a Vertical hash of 3 give 3 + 31 × (2
        // + 31 × 1) = 1026.
        return br1.Vertical.hashCode() + ((this.content.hashCode() + (this.key.hashCode() * 31)) * 31);
    }
}
