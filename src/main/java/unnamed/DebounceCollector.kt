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
        val values = wk0(0, null, upstream)

        val default = y42.c(0, 4, en.SUSPEND)

        val dispatcher = xo2.A(scope.coroutineContext, zg0.e, true)

        val context = if (dispatcher !== zb0.a && dispatcher[o02.D] == null) dispatcher + zb0.a else dispatcher

        val v = lz1(context, default)

        v.p0(v20.DEFAULT, v, values)

        // Pending value: hn1.a stands for a null value, hn1.c ends the loop
        val isOnTimeout = Ref.ObjectRef<Any?>()
        val currentScope = v

        // A null pending value means nothing is waiting to be emitted.
        while (isOnTimeout.element !== hn1.c) {

            var timeoutMillis = 0L

            val receive: Any? = isOnTimeout.element

            if (receive != null) {

                // The provider sees null for a pending hn1.a.
                timeoutMillis = timeoutProvider(if (receive === hn1.a) null else receive)

                // A negative timeout from the provider throws IllegalArgumentException and ends
                // collection.
                require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }

                // A zero timeout emits at once and clears the pending value, so no timer branch is
                // registered below.
                if (timeoutMillis == 0L) {

                    val isOnTimeoutOrNull = isOnTimeout.element

                    // hn1.a is turned back into null before it reaches the collector.
                    flow.emit(if (isOnTimeoutOrNull === hn1.a) null else isOnTimeoutOrNull)

                    isOnTimeout.element = null
                }
            }

            val select = la2(coroutineContext)

            // The timer clause is added only while a value is still pending.
            if (isOnTimeout.element != null) {

                val tickerFlow = a6(flow, isOnTimeout, null, 7)

                select.h(ja2(select, cp1(timeoutMillis), bp1.l, pw.j, ma2.e, tickerFlow, null), false)
            }

            val onReceive = currentScope.g()

            select.h(ja2(select, onReceive.b, hn.l, `in`.l, null, z9(isOnTimeout, flow, null, 5), onReceive.c), false)

            if (select.g()) select.d() else select.e()
        }
    }
}
