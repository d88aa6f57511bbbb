package unnamed;

/** Writes what it is given into a state (kind 6: the completed calendar's picked task; kind 8: a box's size). */
public final class ec implements no0 {
    private final xg1 state;
    private final int kind;

    public ec(xg1 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object k(Object value) {
        state.setValue(value);
        return kotlin.Unit.INSTANCE;
    }
}
