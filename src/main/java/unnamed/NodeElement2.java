package unnamed;

public final class NodeElement2 extends NodeElement {
    public final NodeState state;

    public NodeElement2(NodeState nodeState) {
        this.state = nodeState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NodeElement2) {
            NodeElement2 nodeElement2 = (NodeElement2) obj;
            if (ObjectUtils.equal(this.state, nodeElement2.state)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Node create() {
        NodeState nodeState = this.state;
        StateNode stateNode = new StateNode();
        stateNode.state = nodeState;
        stateNode.enabled = true;
        return stateNode;
    }

    @Override
    public final void update(Node node) {
        // The cast throws ClassCastException if the node given is not a StateNode.
        StateNode stateNode = (StateNode) node;
        stateNode.state = this.state;
        stateNode.enabled = true;
    }

    @Override
    public final int hashCode() {
        int hash = HashCodes.combine(this.state.hashCode() * 31, 31, false);
        return Boolean.hashCode(true) + hash;
    }
}
