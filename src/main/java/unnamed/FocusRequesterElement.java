/*
 * Creates and updates CoordinatedListener nodes for one AppFocusRequester. create binds a new node
 * to it, and update moves a node that is bound to another requester over to this one. Equality by
 * requester identity lets Compose skip update when the same requester comes back.
 */
package unnamed;

import androidx.compose.ui.node.ModifierNodeElement;

/**
 * Modifier.focusRequester's element: a CoordinatedListener node bound to a requester. Written in
 * Java because the node's {@code coordinator} field is hidden from Kotlin by Modifier.Node's own.
 */
public final class FocusRequesterElement extends ModifierNodeElement<CoordinatedListener> {
    private final AppFocusRequester holder;

    public FocusRequesterElement(AppFocusRequester holder) {
        this.holder = holder;
    }

    @Override
    public CoordinatedListener create() {
        CoordinatedListener node = new CoordinatedListener();
        node.coordinator = holder;
        return node;
    }

    /** Moves an attached node from its requester's registry to this one's. */
    @Override
    public void update(CoordinatedListener node) {
        // Unregistering needs the old coordinator, so the field is reassigned only after the move.
        // A node that is not attached just gets the new requester, and neither registry is
        // touched.
        if (node.coordinator != holder) {
            if (node.isAttached()) {
                node.coordinator.registry.unregister(node);
                holder.registry.register(node);
            }
            node.coordinator = holder;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FocusRequesterElement && ((FocusRequesterElement) other).holder == holder;
    }

    @Override
    public int hashCode() {
        return holder.hashCode();
    }
}
