/*
 * A remember operation: when the RememberManager holds a pending set, it files that set as
 * PausedRemembers under a recompose-scope key and queues a RememberEntry for it.
 */
package unnamed;

import java.util.Set;

public final class SetPropagator extends RememberOperation {
    public static final SetPropagator DEFAULT;

    // Wraps the configuration's set, stores it under the first object argument and queues it.
    @Override
    public final void a(ObjectArgs context, NodeApplier frame, GroupWriter measurer, RememberManager configuration, OperationContext propagator) {
        RecomposeScopeKey identity = (RecomposeScopeKey) context.e(0);
        Set changes = configuration.a;
        // With no set there is nothing to record, and the map is not created.
        if (changes == null) {
            return;
        }
        PausedRemembers set = new PausedRemembers(changes);
        ScatterMapHolder states = configuration.i;
        // The map is created on first use and stored back in configuration.i, so later calls add
        // to the same map.
        if (states == null) {
            long[] ignored = ScatterMapDefaults.a;
            states = new ScatterMapHolder();
            configuration.i = states;
        }
        states.m(identity, set);
        configuration.e.b(new RememberEntry(set, -1));
    }

    public SetPropagator(int first, int second, int third) {
        super(first, second, third);
    }

    static {
        DEFAULT = new SetPropagator(0, 1, 1);
    }
}
