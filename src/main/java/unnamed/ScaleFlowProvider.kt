package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

/** A flow built from one suspend body (kotlinx's flow {}); [kind] tells the merged builders apart. */
class ScaleFlowProvider(private val kind: Int, private val block: suspend (FlowCollector<Any?>) -> Unit) : AbstractFlow<Any?>() {
    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        block(collector)
    }
}

/** Merged suspend bodies of flows; [kind] 2 emits nothing. */
class SupervisorConfig(private val kind: Int, completion: Completion?, private val tag: Int) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> Unit
            else -> throw IllegalStateException("No flow body $kind")
        }
    }
}

/** An atomic counter (DataStore's AtomicInt); [tag] tells merged holders apart. */
class CounterHolder(private val tag: Int) {
    @JvmField
    val state: Any = java.util.concurrent.atomic.AtomicInteger(0)
}
