/*
 * Modifier element that creates a ConfigNode holding the callback and puts a new callback into it
 * on update. Two elements are equal only when they hold the same callback instance, and the hash
 * follows that callback. semanticsConfig builds a config that does not merge descendants and
 * clears semantics, then lets the callback fill in the rest.
 */
package unnamed;

public final class StateBoundElement extends NodeElement implements SemanticsProvider {
    public final UnaryFunction callback;

    public StateBoundElement(UnaryFunction no) {
        this.callback = no;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateBoundElement)) {
            return false;
        }
        UnaryFunction continuation2 = ((StateBoundElement) other).callback;
        return this.callback == continuation2;
    }

    @Override
    public final Node create() {
        return new ConfigNode(false, true, this.callback);
    }

    @Override
    public final void update(Node oe) {
        ((ConfigNode) oe).configure = this.callback;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public final SemanticsConfig semanticsConfig() {
        SemanticsConfig config = new SemanticsConfig();
        config.mergeDescendants = false;
        config.clearingSemantics = true;
        this.callback.invoke(config);
        return config;
    }
}
