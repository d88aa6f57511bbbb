/*
 * Builds and refreshes a DraggableAnchorsNode from a key and a content lambda. createNode makes a
 * new node and updateNode rewrites an existing one, and both copy key into s, content into t and
 * the vertical orientation into u. equals and hashCode compare elements on key and content only,
 * since the orientation never varies.
 */
package unnamed;

/**
 * Element that keeps key and content on an DraggableAnchorsNode node. u is always androidx.compose.foundation.gestures.Orientation.Vertical.
 */
final class LayoutElement<T> extends NodeElement {
    public final Lambda2 content;
    public final DraggableStateHolder key;

    public LayoutElement(DraggableStateHolder key, Lambda2 content) {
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
            // content matches by identity, while key matches through WidgetKit.C.
            if (WidgetKit.C(this.key, layoutElement.key) && this.content == layoutElement.content) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.NodeElement
    public final LifecycleNode createNode() {
        DraggableAnchorsNode node = new DraggableAnchorsNode();
        node.s = this.key;
        node.t = this.content;
        node.u = androidx.compose.foundation.gestures.Orientation.Vertical;
        return node;
    }

    @Override // unnamed.NodeElement
    public final void updateNode(LifecycleNode node) {
        // The cast assumes the node came from createNode, so any other LifecycleNode type throws
        // ClassCastException. Setting the same three fields keeps an updated node equal in state
        // to a freshly created one.
        DraggableAnchorsNode layoutNode = (DraggableAnchorsNode) node;
        layoutNode.s = this.key;
        layoutNode.t = this.content;
        layoutNode.u = androidx.compose.foundation.gestures.Orientation.Vertical;
    }

    @Override // unnamed.NodeElement
    public final int hashCode() {
        // Folds key, then content, then the fixed orientation with multiplier 31. For a key hash
        // of 2 and a content hash of 5 the result is (5 + 2 * 31) * 31 = 2077, plus the
        // orientation's hash.
        return androidx.compose.foundation.gestures.Orientation.Vertical.hashCode() + ((this.content.hashCode() + (this.key.hashCode() * 31)) * 31);
    }
}
