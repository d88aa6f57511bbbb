/*
 * Forwards each callback value into a mutable state and returns Unit; the write is the same for
 * every kind.
 */
package unnamed;

/** Writes what it is given into a state (kind 6: the completed calendar's picked task; kind 8: a box's size). */
public final class StateSetter implements UnaryCallback {
    private final MutableStateHolder state;
    private final int kind;

    public StateSetter(MutableStateHolder state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object k(Object value) {
        state.setValue(value);
        return kotlin.Unit.INSTANCE;
    }
}
