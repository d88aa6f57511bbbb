/*
 * Lets Java subclasses supply the collecting step of a kotlinx channel flow operator. Source,
 * context, buffer capacity and overflow policy go unchanged to the superclass, and source()
 * exposes the upstream flow for runSuspend to collect.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

/**
 * A channel flow over an upstream flow (kotlinx's ChannelFlowOperator, which Kotlin code may not
 * extend): {@link #runSuspend} is its flowCollect.
 */
public abstract class FlowOperator extends ChannelFlowOperator<Object, Object> {
    public FlowOperator(Flow source, CoroutineContext context, int capacity, BufferOverflow overflow) {
        super(source, context, capacity, overflow);
    }

    /** The upstream flow. */
    public final Flow<Object> source() {
        return flow;
    }

    /** Collects the upstream into {@code collector}. */
    public abstract Object runSuspend(FlowCollector collector, Continuation completion);

    /**
     * Final, so subclasses can change collection only through runSuspend. The continuation is
     * passed through as is, so runSuspend may suspend and return the suspension marker.
     */
    @Override
    protected final Object flowCollect(FlowCollector collector, Continuation completion) {
        return runSuspend(collector, completion);
    }
}
