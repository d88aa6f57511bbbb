/*
 * Adapts hand-written suspend state machines to kotlin's coroutine machinery. BaseContinuation
 * turns each resumption into a call of invokeSuspend and passes the outcome to its completion,
 * unless the step suspended again. CalendarSyncContinuation and ForwardingContinuation use it to
 * call back into CalendarSyncAction with themselves. ValueCollector and emitValue bridge the other
 * way: they let suspend code call an emit that takes its continuation explicitly. ChannelSender
 * sends into a channel through CoroutineRunner, and SuspendBlock picks a merged lambda body by
 * kind.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

/** kotlin's Continuation, as the explicit state machines name it. */
typealias CoroutineContinuation = Continuation<Any?>

/** kotlin's Continuation, as VariantHolder names it. */
typealias ResultContinuation = Continuation<Any?>

/** The scope a collector was made in. */
typealias ScopeHandle = CoroutineScope

/**
 * The base of an explicit state machine (kotlin's ContinuationImpl): [invokeSuspend] runs the
 * next step with the raw result it is resumed with, and its outcome goes on to the completion.
 */
abstract class BaseContinuation(completion: Continuation<*>?) : Completion {
    /**
     * Held as Continuation<Any?> so resumeWith can pass any outcome; if the completion is null,
     * both context and resumeWith throw NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion!!.context

    /**
     * Returns the step's value, or COROUTINE_SUSPENDED when the step has suspended and will resume
     * this continuation later.
     */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        // An exception thrown by the step becomes a failed result for the completion instead of
        // escaping resumeWith.
        val outcome = try {
            // A failed result reaches invokeSuspend as the object ResultUtils.failure builds from
            // its exception, and a successful one as its plain value, so the step sees both
            // through one parameter.
            val value = invokeSuspend(result.exceptionOrNull()?.let { ResultUtils.failure(it) } ?: result.getOrNull())
            // Without this return, the suspension marker itself would be handed to the completion
            // as if it were the result.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        completion!!.resumeWith(outcome)
    }
}

/** A flow collector whose emit takes its continuation (the compiled form of FlowCollector.emit). */
interface ValueCollector {
    fun emit(value: Any?, completion: CoroutineContinuation?): Any?
}

/** Emits to a [ValueCollector] from a coroutine. */
suspend fun ValueCollector.emitValue(value: Any?) {
    // If emit returns COROUTINE_SUSPENDED, the caller suspends until the continuation is resumed;
    // any other return value ends the call at once with that value.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> emit(value, continuation) }
}

/** Collects a flow into a [ValueCollector]. */
suspend fun Flow<*>.collectInto(collector: ValueCollector) = collect { collector.emitValue(it) }

/** The state machine of CalendarSyncAction.syncCalendar. */
class CalendarSyncContinuation(private val owner: CalendarSyncAction, completion: Continuation<*>?) : BaseContinuation(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits before re-entering with this continuation; for
        // example, label 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return owner.syncCalendar(ValuePair(null, null), this)
    }
}

/** The state machine of CalendarSyncAction's forwarding mode. */
class ForwardingContinuation(private val owner: CalendarSyncAction, completion: Continuation<*>?) : BaseContinuation(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Re-enters emit with a null value and this continuation; the step's input is in result,
        // which is set just above.
        return owner.emit(null, this)
    }
}

/** A producer that forwards the values it collects into a channel (kotlinx's SendingCollector). */
class FlowForwarder(@JvmField val downstream: ChannelSender)

/** A channel, sent to from a state machine. */
class ChannelSender(private val channel: SendChannel<Any?>) {
    /**
     * Returns COROUTINE_SUSPENDED when the send has to wait for channel capacity, so the calling
     * state machine must stop and be resumed through its completion.
     */
    fun emitValue(completion: Completion, value: Any?): Any? = CoroutineRunner.send(channel, value, completion)
}

/** A value set by a collector (kotlin's Ref.ObjectRef). */
class ValueHolder {
    @JvmField
    var value: Any? = null
}

/** Ends a flow's collection early, carrying the collector that ended it (kotlinx's AbortFlowException). */
class FlowAbortException(@JvmField val owner: Any) : kotlinx.coroutines.CancellationException("Flow was aborted, no more elements needed")

/** A marker object (kotlinx's Symbol); [NULL] stands for a null value in a flow. */
class Sentinel(@JvmField val symbol: String, tag: Int) {
    /**
     * Prints the symbol in angle brackets, so NULL shows as <NULL>.
     */
    override fun toString() = "<$symbol>"

    companion object {
        @JvmField
        val NULL = Sentinel("NULL", 1)
    }
}

/** Merged suspend bodies; kind 12 writes the tasks to the device calendar. */
class SuspendBlock(private val target: Any?, private val value: Any?, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // The list cast does not check element types. Any kind other than 12 throws
        // IllegalStateException.
        12 -> (target as CalendarSyncer).reconcile(value as List<com.obnotra.app.domain.model.Task>)
        else -> throw IllegalStateException("No body $kind")
    }
}
