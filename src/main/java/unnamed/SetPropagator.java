package unnamed;

import java.util.Set;

public final class SetPropagator extends rq1 {
    public static final SetPropagator DEFAULT;

    // Wraps the configuration's set, stores it under the first object argument and queues it.
    @Override
    public final void a(ys context, lf frame, mg2 measurer, i22 configuration, sq1 propagator) {
        // Argument 0 of context is the key under which the wrapped set is stored.
        h12 identity = (h12) context.e(0);
        Set changes = configuration.a;
        // With no set on the configuration, nothing is stored or queued.
        if (changes == null) {
            return;
        }
        lu1 set = new lu1(changes);
        rg1 states = configuration.i;
        // The states map is created on first use and kept on the configuration.
        if (states == null) {
            long[] ignored = n72.a;
            states = new rg1();
            configuration.i = states;
        }
        states.m(identity, set);
        // The set is queued only after it is stored in states.
        configuration.e.b(new k22(set, -1));
    }

    public SetPropagator(int first, int second, int third) {
        super(first, second, third);
    }

    static {
        DEFAULT = new SetPropagator(0, 1, 1);
    }
}
