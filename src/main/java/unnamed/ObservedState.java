package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Compose state seen as one of ours: reads and writes go to the real snapshot state, so
 * composition tracks them.
 */
public final class ObservedState implements EventHandler, SaveableValue, MutableState<Object> {
    private final State<Object> state;

    private ObservedState(State<Object> state) {
        this.state = state;
    }

    public static ObservedState of(State<?> state) {
        return state instanceof ObservedState ? (ObservedState) state : new ObservedState((State<Object>) state);
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        ((MutableState<Object>) state).setValue(value);
    }

    @Override
    public Object component1() {
        return getValue();
    }

    @Override
    public Function1<Object, Unit> component2() {
        return value -> {
            setValue(value);
            return Unit.INSTANCE;
        };
    }
}
