/*
 * Debounces an upstream flow into the given collector: upstream values come from a producer
 * coroutine started in the caller's context, and the loop keeps at most one pending value in a
 * shared Ref. Each round asks timeoutProvider how long that value must wait and emits it at once
 * for a zero wait. It then selects between a timeout clause and the next upstream receive. The
 * timeout block and the receive block are handed the same Ref and collector, and the loop ends
 * once the Ref holds FlowSentinels.c.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DebounceCollector constructor(
    private val timeoutProvider: (Any?) -> Long,
    private val upstream: Flow<Any?>
): suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, flow: FlowCollector<Any?>) {
        val values = UpstreamSendBlock(0, null, upstream)

        val default = HeaderAndEffects.c(0, 4, kotlinx.coroutines.channels.BufferOverflow.SUSPEND)

        val dispatcher = TagAndCoroutineHelpers.A(scope.coroutineContext, kotlin.coroutines.EmptyCoroutineContext, true)

        // Dispatchers.Default is added unless the context already is it or already has an entry
        // under AlignmentConstants.D.
        val context = if (dispatcher !== kotlinx.coroutines.Dispatchers.Default && dispatcher[AlignmentConstants.D] == null) dispatcher + kotlinx.coroutines.Dispatchers.Default else dispatcher

        val v = ProducerCoroutine(context, default)

        v.p0(kotlinx.coroutines.CoroutineStart.DEFAULT, v, values)

        // Pending value: FlowSentinels.a stands for a null value, FlowSentinels.c ends the loop
        val isOnTimeout = Ref.ObjectRef<Any?>()
        val currentScope = v

        while (isOnTimeout.element !== FlowSentinels.c) {

            var timeoutMillis = 0L

            val receive: Any? = isOnTimeout.element

            // A null Ref means nothing is pending, so timeoutMillis stays 0 and no timeout clause
            // is registered this round.
            if (receive != null) {

                // The provider sees null for a pending FlowSentinels.a.
                timeoutMillis = timeoutProvider(if (receive === FlowSentinels.a) null else receive)

                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }

                // A zero wait, e.g. a provider returning 0 for every value, emits without delay
                // and clears the Ref, so the select then waits on upstream alone.
                if (timeoutMillis == 0L) {

                    val isOnTimeoutOrNull = isOnTimeout.element

                    // FlowSentinels.a is turned back into null before it reaches the collector.
                    flow.emit(if (isOnTimeoutOrNull === FlowSentinels.a) null else isOnTimeoutOrNull)

                    isOnTimeout.element = null
                }
            }

            val select = SelectState(coroutineContext)

            if (isOnTimeout.element != null) {

                val tickerFlow = PendingEmitBlock(flow, isOnTimeout, null, 7)

                select.h(SelectClause(select, TimeoutClause(timeoutMillis), TimeoutClauseRegistrar.l, DummyResultProcessor.j, ClauseSentinels.e, tickerFlow, null), false)
            }

            val onReceive = currentScope.g()

            select.h(SelectClause(select, onReceive.b, ReceiveClauseRegistrar.l, `in`.l, null, SuspendValueBlock(isOnTimeout, flow, null, 5), onReceive.c), false)

            if (select.g()) select.d() else select.e()
        }
    }
}
