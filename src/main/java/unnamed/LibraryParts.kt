/*
 * Supplies the coroutine, flow, channel, select, HTTP and Compose types that the app's other code
 * calls, partly by extending the real library classes. The debounce path is the longest.
 * ProducerCoroutine runs UpstreamSendBlock, which sends each upstream value into a
 * BufferedChannel. A SelectState then races that channel's receive clause against an onTimeout
 * timer from DelaySource and TimeoutAction. The winning clause's block (SuspendValueBlock kind 5
 * or PendingEmitBlock kind 7) updates or emits the pending value. Clauses must all be registered
 * through SelectState.h before e waits. CollectLambda and collectLatest restart their body for
 * each new value, and SuspendHelpers.await is a hand-written state machine over SuspendSlot.
 */
package unnamed

import androidx.collection.SimpleArrayMap
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.BufferedSource

// Names the app's library pieces use (kotlinx.coroutines, OkHttp, Compose, androidx
// internals). Where a piece extends a library type it joins the real library; the rest stand beside it.

// ---- Kotlin: the same things under the names CounterStepCoroutine uses ----

// SuspendingLambda, BinaryFunction, CoroutineState and CoroutineHelpers are in LibraryUi.kt.

// ---- CounterStepCoroutine's counter ----

/**
 * The counter that CounterStepCoroutine steps: a lazy list's first visible item (as Material3's
 * date picker steps its months), set at once or changed with a scroll animation.
 */
class Counter(private val state: LazyListState) {
    /**
     * Reads the index of the first item with any visible part, so an item scrolled half out of
     * view still counts as the current value.
     */
    fun getCurrentValue(): Int = state.firstVisibleItemIndex

    /**
     * Jumps without animation and never suspends, unlike changeValue.
     */
    fun setCurrentValue(value: Int) = state.requestScrollToItem(value)

    /**
     * changeValue follows the compiled suspend calling convention: it runs the lambda on the
     * caller's thread and returns either its result or COROUTINE_SUSPENDED, so callers must check
     * for the marker before using the value.
     */
    companion object {
        /** Scrolls to [value] with an animation; the result goes to [completion] when it suspends. */
        @JvmStatic
        fun changeValue(counter: Counter, value: Int, completion: Continuation<Any?>): Any? =
            (suspend { counter.state.animateScrollToItem(value) }).startCoroutineUninterceptedOrReturn(completion)
    }
}

// ---- kotlinx flows: ChannelFlow and its builders ----

/** A flow that runs through a channel (kotlinx's ChannelFlow), as CallbackFlowProducer names it. */
@OptIn(InternalCoroutinesApi::class)
abstract class ProducerCopy(context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    ChannelFlow<Any?>(context, capacity, overflow)

/** The scope a channel flow's block sends from (kotlinx's ProducerScope). */
typealias ChannelSource = ProducerScope<Any?>

/** kotlinx's BufferOverflow. */
typealias BufferOverflowHolder = BufferOverflow

/** A flow whose block sends from a producer scope (kotlinx's ChannelFlowBuilder, behind channelFlow). */
@OptIn(InternalCoroutinesApi::class)
open class ChannelProducer(private val block: TwoArgCallback, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    ProducerCopy(context, capacity, overflow) {
    /** Runs the block with [h] as its receiver. */
    @Suppress("UNCHECKED_CAST")
    open suspend fun produceAndAwaitClose(h: ChannelSource) = (block as suspend ChannelSource.() -> Unit).invoke(h)

    /**
     * The ChannelFlow machinery calls this with the scope whose channel feeds the downstream
     * collector, so every send in the block reaches the collector through that channel.
     */
    override suspend fun collectTo(scope: ProducerScope<Any?>) = produceAndAwaitClose(scope)

    /**
     * Fusing operators such as buffer or flowOn call create with the merged context, capacity and
     * overflow. Routing the call through createCopy lets a subclass return its own type.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<Any?> =
        createCopy(context, capacity, onBufferOverflow)

    /**
     * The copy keeps the same block, so a fused flow still runs the same producer code under the
     * new settings.
     */
    open fun createCopy(j: CoroutineContext, i: Int, en: BufferOverflowHolder): ProducerCopy = ChannelProducer(block, j, i, en)

    /**
     * Prefixes the block to ChannelFlow's own description of context and buffer settings.
     */
    override fun toString() = "block[$block] -> ${super.toString()}"
}

/**
 * The body of ScreenCoroutine (kotlinx's transformLatest): each upstream value cancels the body
 * still running for the one before, waits for it to end, then runs the body for the new value.
 */
class CollectLambda(private val op: ScreenCoroutine, private val collector: FlowCollector<Any?>, completion: Completion?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Collects the upstream inside the given scope, so every body launched here is a child of that
     * scope and is cancelled with it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Holds the job of the most recent body; it is null before the first value arrives.
        var previous: Job? = null
        // Each upstream value stops the previous body before the new one starts, which is what
        // gives "latest only" behaviour.
        op.source().collect { value ->
            previous?.apply {
                // join after cancel makes the old body finish completely (including finally
                // blocks) before the new body starts, so two bodies never emit at the same time.
                cancel(LatestValueCancellation())
                join()
            }
            // UNDISPATCHED runs the new body on the current thread until its first suspension,
            // before collect asks for the next value. A body that never suspends therefore
            // finishes before the next value can cancel it.
            previous = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                (op.body as suspend (Any?, Any?) -> Any?).invoke(collector, value)
            }
        }
    }
}

/** Cancels the body still running for an older value (kotlinx's ChildCancelledException). */
class LatestValueCancellation : CancellationException("Child of the scoped flow was cancelled")

/** ScreenCoroutine's body for collectLatest: runs the action on the value and emits Unit. */
private class LatestAction(private val action: suspend (Any?) -> Unit) : ComposableFunction3 {
    /**
     * The arguments arrive as (collector, value, continuation), the order in which CollectLambda's
     * two-argument suspend call passes them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? =
        (suspend {
            // The action runs first and Unit is emitted after it. Downstream therefore sees one
            // Unit per action that completed; an action cancelled by a newer value emits nothing.
            action(second)
            (first as FlowCollector<Any?>).emit(Unit)
        }).startCoroutineUninterceptedOrReturn(third as Continuation<Unit>)
}

/**
 * kotlinx's collectLatest (mapLatest, then a rendezvous buffer), through ScreenCoroutine: a new
 * value cancels the action still running for the one before.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<T>.collectLatest(action: suspend (T) -> Unit) {
    // buffer(0) makes a rendezvous channel between the transformLatest producer and the
    // argument-less collect, which only drains the Units.
    ScreenCoroutine(LatestAction(action as suspend (Any?) -> Unit), this, EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND)
        .buffer(0)
        .collect()
}

// ---- kotlinx select, channel and debounce pieces (DebounceCollector, DelayClause) ----

/** The flow NULL surrogate ([a]) and the end of a debounce ([c]) (kotlinx's NULL and DONE). */
object FlowSentinels {
    /**
     * Carries a null upstream value through the channel, where null cannot travel.
     * UpstreamSendBlock swaps null for it, and the emit blocks swap it back.
     */
    @JvmField
    val a = Sentinel.NULL

    /**
     * SuspendValueBlock stores this in the pending slot when the channel closes, telling the
     * debounce loop to stop.
     */
    @JvmField
    val c = Sentinel("DONE", 1)
}

/** The marker a closed channel hands a receiving select (kotlinx's CHANNEL_CLOSED). */
object ChannelSentinels {
    /**
     * registerSelectForReceive and close hand this to a select only once the channel is closed and
     * nothing is buffered or waiting to be sent.
     */
    @JvmField
    val l = Sentinel("CLOSED", 1)
}

/** The parameter of a clause without one (kotlinx's PARAM_CLAUSE_0). */
object ClauseSentinels {
    /**
     * SelectState.d compares a clause's param to this by identity to decide whether the block
     * takes no argument.
     */
    @JvmField
    val e: Sentinel = StateSentinels.paramClause0
}

/**
 * A function reference (kotlin's FunctionReferenceImpl, which Java subclasses that implement a
 * function type cannot extend): two are equal when they name the same function of the same class.
 */
abstract class FunctionReferenceBase(
    @JvmField val arity: Int,
    @JvmField val owner: Class<*>,
    @JvmField val name: String,
    @JvmField val signature: String,
    @JvmField val flags: Int,
) : FunctionRef {
    /**
     * Two references are equal when owner, name, signature and flags all match by value, whatever
     * their concrete subclass.
     */
    override fun equals(other: Any?) =
        other is FunctionReferenceBase && owner == other.owner && name == other.name && signature == other.signature && flags == other.flags

    /**
     * Combines owner, name and signature in a 31-multiplier chain. Any two references that equals
     * accepts share these three, so their hashes agree.
     */
    override fun hashCode() = (owner.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode()

    /**
     * Matches the text Kotlin prints for a function reference when full reflection is absent.
     */
    override fun toString() = "function $name (Kotlin reflection is not available)"
}

/** kotlinx's ChannelResult.Failed: a channel result that holds no value. */
open class NullMarker {
    /**
     * SuspendValueBlock tells a received value from a failure or close by checking whether it is a
     * NullMarker.
     */
    override fun toString() = "Failed"
}

/** kotlinx's ChannelResult.Closed: the channel closed, with the cause it closed with (null when closed normally). */
class FailureValue(@JvmField val cause: Throwable?) : NullMarker() {
    /**
     * Two closed results are equal when their causes are equal; two normal closes (both causes
     * null) are therefore equal.
     */
    override fun equals(other: Any?) = other is FailureValue && cause == other.cause

    /**
     * A normal close, whose cause is null, hashes to 0.
     */
    override fun hashCode() = cause?.hashCode() ?: 0

    override fun toString() = "Closed($cause)"
}

/** An onTimeout clause (kotlinx's OnTimeout): selects once [timeoutMillis] have passed. */
class TimeoutClause(@JvmField val timeoutMillis: Long)

/** OnTimeout::register, as DebounceCollector names it. */
object TimeoutClauseRegistrar {
    @JvmField
    val l: DelayClause = DelayClause.REGISTER_CLAUSE
}

/** The result processing of a clause whose result is not used (kotlinx's DUMMY_PROCESS_RESULT_FUNCTION). */
object DummyResultProcessor {
    /**
     * Ignores its arguments and returns null. For a clause whose param is PARAM_CLAUSE_0,
     * SelectState.d calls the block with no argument, so the null is discarded.
     */
    @JvmField
    val j: ComposableFunction3 = object : ComposableFunction3 {
        override fun invoke(first: Any?, second: Any?, third: Any?): Any? = null
    }
}

/** Channel::registerSelectForReceive: registers a select on the channel (the first argument). */
object ReceiveClauseRegistrar {
    @JvmField
    val l: ComposableFunction3 = object : ComposableFunction3 {
        // The first argument is the channel and the second the select. Registration may select the
        // clause at once, and the Unit it returns is ignored by SelectState.h.
        override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
            (first as BufferedChannel).registerSelectForReceive(second as SelectState)
            return Unit
        }
    }
}

/** BufferedChannel::processResultSelectReceiveCatching, as DebounceCollector names it. */
typealias `in` = ReceiveCatchingReference

/** Merged Runnables; kind 3 is onTimeout's timer: it selects its clause with Unit. */
class TimeoutAction(private val kind: Int, private val target: Any?, private val clause: Any?, private val flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            // If another clause has already won, trySelect returns false and the timer firing has
            // no effect. Any kind other than 3 throws.
            3 -> (target as SelectState).trySelect(clause, Unit)
            else -> throw IllegalStateException("No timer action $kind")
        }
    }
}

/** Runs a block after a delay on a context's dispatcher (kotlinx's Delay.invokeOnTimeout). */
class DelaySource(private val dispatcher: CoroutineContext) {
    /**
     * The delay runs in a fresh scope over the given dispatcher, so it is no child of the caller's
     * job. Only the returned handle can stop it.
     */
    fun scheduleTimeout(millis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val job = CoroutineScope(dispatcher).launch {
            delay(millis)
            block.run()
        }
        return object : DisposableHandle {
            /**
             * Cancelling while the delay is pending means the block never runs. Once the block has
             * run, cancelling does nothing.
             */
            override fun dispose() = job.cancel()
        }
    }
}

/**
 * One clause of a select (kotlinx's ClauseData): [regFunc] registers it on [clauseObject],
 * [processResFunc] turns what it was selected with into the block's argument, and [block] runs.
 */
class SelectClause(
    @JvmField val select: SelectState,
    @JvmField val clauseObject: Any?,
    @JvmField val regFunc: ComposableFunction3,
    @JvmField val processResFunc: ComposableFunction3,
    @JvmField val param: Any?,
    @JvmField val block: Any,
    @JvmField val onCancellationConstructor: Any?,
) {
    /**
     * SelectState.h copies this from SelectState.disposable right after the registration function
     * runs. The select disposes it when it ends.
     */
    @JvmField
    var disposable: DisposableHandle? = null
}

/**
 * One select (kotlinx's SelectImplementation). Clauses register in turn ([h]); a clause ready at
 * once selects during its registration, otherwise the first to call [trySelect] wins. [g] tells
 * whether one has won, [d] runs the winner's block with its processed result, and [e] first waits
 * for a winner. The state is STATE_REG, then the winning clause, then STATE_COMPLETED (or
 * STATE_CANCELLED).
 */
class SelectState(@JvmField val context: CoroutineContext) {
    /** What the clause now registering selected with at once, or NO_RESULT. */
    @JvmField
    var result: Any? = StateSentinels.noResult

    /** What the clause now registering leaves to dispose when the select ends. */
    @JvmField
    var disposable: DisposableHandle? = null

    /**
     * Kept in registration order. trySelect picks the first clause whose clauseObject is the same
     * object, by identity.
     */
    private val clauses = ArrayList<SelectClause>()
    /**
     * Moves STATE_REG → winning SelectClause → STATE_COMPLETED, or STATE_REG → STATE_CANCELLED.
     * Every change happens under the select's lock.
     */
    private var state: Any? = StateSentinels.stateReg
    private var selectedResult: Any? = null
    /**
     * The continuation e parked while waiting for a winner; trySelect takes it and resumes it.
     */
    private var waiter: CancellableContinuation<Unit>? = null

    /** Registers [clause], unless a clause has won already. */
    fun h(clause: SelectClause, reregister: Boolean) {
        // Once a clause has won or the select is cancelled, a later registration returns early,
        // and its registration function never runs.
        synchronized(this) {
            if (state !== StateSentinels.stateReg) return
            clauses += clause
        }
        // The registration function reports through the shared result and disposable fields.
        // Resetting them keeps the previous clause's values from being attributed to this one, so
        // registrations must not overlap.
        result = StateSentinels.noResult
        disposable = null
        // The function may select right away by calling trySelect itself, as
        // registerSelectForReceive does with a buffered value, or leave a value in result.
        clause.regFunc.invoke(clause.clauseObject, this, clause.param)
        clause.disposable = disposable
        // Covers a function that set result instead of selecting. If another clause already won,
        // this trySelect returns false.
        if (result !== StateSentinels.noResult) trySelect(clause.clauseObject, result)
    }

    /** Whether a clause has won. */
    fun g(): Boolean = synchronized(this) { state is SelectClause }

    /** Lets the clause on [clauseObject] win with [internalResult]; false if another won first. */
    fun trySelect(clauseObject: Any?, internalResult: Any?): Boolean {
        val resumed: CancellableContinuation<Unit>?
        synchronized(this) {
            // Only the first caller wins; every later call returns false. For example, a timer
            // that fires after the channel has handed over a value does nothing.
            if (state !== StateSentinels.stateReg) return false
            // An object with no registered clause returns false and leaves the state at STATE_REG.
            state = clauses.firstOrNull { it.clauseObject === clauseObject } ?: return false
            selectedResult = internalResult
            resumed = waiter
            waiter = null
        }
        // The waiter is resumed outside the lock, so the resumed coroutine never runs while the
        // select's lock is held.
        resumed?.resume(Unit)
        return true
    }

    /** Ends the select: disposes the clauses and runs the winner's block. */
    @Suppress("UNCHECKED_CAST")
    suspend fun d(): Any? {
        val clause: SelectClause
        val internalResult: Any?
        synchronized(this) {
            // This must only be called after a clause has won; otherwise the cast throws. It marks
            // the select completed, so later trySelect calls fail.
            clause = state as SelectClause
            internalResult = selectedResult
            state = StateSentinels.stateCompleted
        }
        // Disposing first removes the other clauses' hooks, such as the channel's stored receiver
        // or a pending timer, before the winning block runs.
        disposeAll()
        val argument = clause.processResFunc.invoke(clause.clauseObject, clause.param, internalResult)
        // An onTimeout-style clause (param PARAM_CLAUSE_0) runs a no-argument block. Any other
        // clause gets the processed result as its argument.
        return if (clause.param === StateSentinels.paramClause0) (clause.block as suspend () -> Any?).invoke()
        else (clause.block as suspend (Any?) -> Any?).invoke(argument)
    }

    /** Waits until a clause wins, then ends the select. */
    suspend fun e(): Any? {
        suspendCancellableCoroutine<Unit> { cont ->
            val won = synchronized(this) {
                // A clause that won during registration makes e continue at once without parking
                // the continuation.
                if (state is SelectClause) true else {
                    waiter = cont
                    false
                }
            }
            // If cancelled while still registering, the state becomes STATE_CANCELLED so that
            // later trySelect calls fail, and every clause's hook is disposed.
            cont.invokeOnCancellation {
                synchronized(this) {
                    if (state === StateSentinels.stateReg) state = StateSentinels.stateCancelled
                    waiter = null
                }
                disposeAll()
            }
            // Resumed outside the lock; this happens only when a winner already existed before
            // waiting.
            if (won) cont.resume(Unit)
        }
        return d()
    }

    private fun disposeAll() {
        // Handles are copied under the select's lock but disposed outside it. A channel handle
        // takes the channel's lock, and send and registerSelectForReceive take the locks in the
        // opposite order, channel then select.
        val all = synchronized(this) { clauses.toList() }
        for (clause in all) clause.disposable?.dispose()
    }
}

/** A channel's onReceiveCatching clause: [b] is the channel, [c] what would build a cancellation handler. */
class ReceiveClause(@JvmField val b: BufferedChannel, @JvmField val c: Any?)

/**
 * A channel (kotlinx's BufferedChannel with SUSPEND on overflow) that selects receive from:
 * up to [capacity] values wait in the buffer, further senders wait in turn, a registered select
 * takes the next value (or, once closed and empty, the close), and [f] counts the values sent.
 */
class BufferedChannel(private val capacity: Int) {
    /** How many values were sent, counted through [f]. */
    @Volatile
    @JvmField
    var sendersAndCloseStatus: Long = 0

    /**
     * A sender waiting for room. Its continuation resumes once a select takes its value or its
     * value moves into the buffer.
     */
    private class PendingSend(val value: Any?, val cont: CancellableContinuation<Unit>)

    private val lock = Any()
    private val buffered = ArrayDeque<Any?>()
    private val senders = ArrayDeque<PendingSend>()
    /**
     * At most one select waits here, and send hands it the next value.
     */
    private var receiver: SelectState? = null
    private var closed = false
    private var cause: Throwable? = null

    /** The cause the channel was closed with (kotlinx's closeCause). */
    fun t(): Throwable? = synchronized(lock) { cause }

    suspend fun send(value: Any?) {
        // The count rises before any check, so it also counts sends that fail on a closed channel
        // or are cancelled.
        f.incrementAndGet(this)
        suspendCancellableCoroutine<Unit> { cont ->
            var failure: Throwable? = null
            var done = false
            synchronized(lock) {
                if (closed) {
                    // A closed channel fails the send with the close cause, or with
                    // ClosedSendChannelException if it closed normally.
                    failure = cause ?: ClosedSendChannelException("Channel was closed")
                } else {
                    val select = receiver
                    // The stored select is cleared in every case, because it is offered one value
                    // at most.
                    receiver = null
                    // If that select already chose another clause, trySelect returns false and the
                    // value falls through to the buffer instead.
                    if (select != null && select.trySelect(this, value)) done = true
                    else if (buffered.size < capacity) {
                        buffered.addLast(value)
                        done = true
                    } else {
                        val pending = PendingSend(value, cont)
                        senders.addLast(pending)
                        // A cancelled sender is removed from the queue, so its value is never
                        // delivered.
                        cont.invokeOnCancellation { synchronized(lock) { senders.remove(pending) } }
                    }
                }
            }
            // Both resumptions happen after the lock is released.
            failure?.let { cont.resumeWithException(it) }
            if (done) cont.resume(Unit)
        }
    }

    /** Hands [select] the next value, or the close, or registers it to be handed the next one. */
    fun registerSelectForReceive(select: SelectState) {
        var sender: PendingSend? = null
        synchronized(lock) {
            when {
                // The oldest buffered value is removed only if this select actually accepts it.
                buffered.isNotEmpty() -> if (select.trySelect(this, buffered.first())) {
                    buffered.removeFirst()
                    // Refills the freed slot from the oldest waiting sender to keep FIFO order.
                    // For example, with capacity 1, buffer [a] and senders [b], the select takes
                    // a, the buffer becomes [b], and b's sender is resumed after the lock is
                    // released.
                    sender = senders.removeFirstOrNull()?.also { buffered.addLast(it.value) }
                }
                // Reached with an empty buffer, for example at capacity 0: the select takes the
                // first waiting sender's value directly.
                senders.isNotEmpty() -> if (select.trySelect(this, senders.first().value)) sender = senders.removeFirst()
                // The close is delivered only after every buffered and waiting value has been
                // taken, so values sent before close are never lost.
                closed -> select.trySelect(this, ChannelSentinels.l)
                else -> {
                    receiver = select
                    // The handle clears the receiver only if it is still this select, so disposing
                    // never removes a select registered later.
                    select.disposable = object : DisposableHandle {
                        override fun dispose() = synchronized(lock) { if (receiver === select) receiver = null }
                    }
                }
            }
        }
        sender?.cont?.resume(Unit)
    }

    /** Closes the channel; a waiting select is handed the close. */
    fun close(cause: Throwable?) {
        val select: SelectState?
        synchronized(lock) {
            // A second close is ignored, so the first cause is kept.
            if (closed) return
            closed = true
            this.cause = cause
            // The waiting select is handed the close only when nothing remains to deliver;
            // otherwise later registrations drain the remaining values first.
            select = if (buffered.isEmpty() && senders.isEmpty()) receiver else null
            if (select != null) receiver = null
        }
        select?.trySelect(this, ChannelSentinels.l)
    }

    companion object {
        @JvmField
        val f: AtomicLongFieldUpdater<BufferedChannel> = AtomicLongFieldUpdater.newUpdater(BufferedChannel::class.java, "sendersAndCloseStatus")
    }
}

/**
 * A coroutine that produces into a channel (kotlinx's ProducerCoroutine): [p0] starts the block
 * with a receiver; when the block ends the channel closes (with the failure, if it failed).
 */
class ProducerCoroutine(private val parentContext: CoroutineContext, private val channel: BufferedChannel) {
    @Suppress("UNCHECKED_CAST")
    fun p0(start: CoroutineStart, receiver: Any?, block: Any) {
        // Launches in a new scope over the parent context with the given start mode; the block's
        // receiver is whatever the caller passes.
        CoroutineScope(parentContext).launch(start = start) {
            try {
                (block as suspend (Any?) -> Unit).invoke(receiver)
            } catch (failure: Throwable) {
                // Closes with the failure before rethrowing, so t() on the receiving side already
                // reports the cause when the close is handed over.
                channel.close(failure)
                throw failure
            }
            // A block that finishes normally closes with a null cause.
            channel.close(null)
        }
    }

    suspend fun send(value: Any?) = channel.send(value)

    /** The channel's onReceiveCatching clause. */
    fun g() = ReceiveClause(channel, null)
}

/** Merged suspend lambdas; kind 0 sends the upstream's values into the producer, null as the NULL surrogate. */
class UpstreamSendBlock(private val kind: Int, completion: Continuation<*>?, private val captured: Any?) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            // The receiver must be the ProducerCoroutine. A null upstream value is sent as
            // FlowSentinels.a.
            0 -> (captured as Flow<Any?>).collect { (receiver as ProducerCoroutine).send(it ?: FlowSentinels.a) }
            else -> throw IllegalStateException("No body $kind")
        }
    }
}

/** Merged suspend lambdas; kind 7 is debounce's onTimeout block: emit the pending value and clear it. */
class PendingEmitBlock(private val first: Any?, private val second: Any?, completion: Continuation<*>?, private val kind: Int) : suspend () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() {
        when (kind) {
            7 -> {
                // The pending slot is shared with SuspendValueBlock kind 5, which fills it as
                // values arrive.
                val pending = second as Ref.ObjectRef<Any?>
                val value = pending.element
                (first as FlowCollector<Any?>).emit(if (value === FlowSentinels.a) null else value)
                // Clearing the slot means nothing is pending until the next value arrives.
                pending.element = null
            }
            else -> throw IllegalStateException("No body $kind")
        }
    }
}

/**
 * Merged suspend lambdas; kind 5 is debounce's onReceiveCatching block: a value becomes the
 * pending one; a close rethrows its cause, or emits what is pending and ends the loop (DONE).
 */
class SuspendValueBlock private constructor(
    private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?,
) : suspend (Any?) -> Any? {
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, second, null)

    /** Kind 14 (ui's SessionMutex.withSessionCancellingPrevious): the new session replaces the current one in [holder]. */
    constructor(initializer: Any?, holder: java.util.concurrent.atomic.AtomicReference<Any?>, body: Any?, completion: Any?, kind: Int) : this(kind, initializer, holder, body)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        when (kind) {
            5 -> {
                val pending = first as Ref.ObjectRef<Any?>
                // The selected value arrives wrapped in a NullableValue, and its value is either a
                // real element or a NullMarker.
                val held = (value as NullableValue).value
                // Each received value replaces the pending one, so only the latest survives until
                // the timeout emits it: with a, b and c arriving before the timeout, only c is
                // emitted.
                if (held !is NullMarker) {
                    pending.element = held
                } else {
                    (held as? FailureValue)?.cause?.let { throw it }
                    val last = pending.element
                    // On close, any pending value is emitted once before the loop ends.
                    if (last != null) (second as FlowCollector<Any?>).emit(if (last === FlowSentinels.a) null else last)
                    pending.element = FlowSentinels.c
                }
            }
            14 -> {
                val scope = value as CoroutineScope
                val holder = second as java.util.concurrent.atomic.AtomicReference<Any?>
                val sessionValue = (first as (Any?) -> Any?).invoke(scope)
                // The session is keyed by the scope's Job; the `!!` throws if the scope has none.
                val session = SessionHandle(scope.coroutineContext[Job]!!, sessionValue)
                (holder.getAndSet(session) as SessionHandle?)?.job?.let { it.cancel(); it.join() }
                try {
                    return (third as suspend (Any?) -> Any?).invoke(sessionValue)
                } finally {
                    // The holder is cleared only if it still holds this session; a newer session
                    // that replaced it stays.
                    holder.compareAndSet(session, null)
                }
            }
            else -> throw IllegalStateException("No body $kind")
        }
        return Unit
    }
}

// ---- the owners of three explicit state machines ----

/** A value that coroutines wait for (ContinuationWrapper's owner): set once, it resumes its waiters. */
class SuspendSlot {
    /**
     * NO_RESULT marks "not yet set", so null can be a real value.
     */
    private var value: Any? = StateSentinels.noResult
    private val waiters = ArrayList<Continuation<Any?>>()

    fun complete(value: Any?) {
        val resumed = synchronized(this) {
            // Only the first complete counts; later values are ignored.
            if (this.value !== StateSentinels.noResult) return
            this.value = value
            // Waiters are copied and cleared under the lock and resumed outside it, so each waiter
            // resumes exactly once.
            waiters.toList().also { waiters.clear() }
        }
        for (waiter in resumed) waiter.resume(value)
    }

    /** The value, or NO_RESULT after [waiter] was added to be resumed with it. */
    internal fun valueOrWait(waiter: Continuation<Any?>): Any? = synchronized(this) {
        // Checking and adding happen under one lock, so a waiter can never miss a complete that
        // happens at the same moment.
        if (value === StateSentinels.noResult) waiters += waiter
        value
    }
}

/** The suspend function whose state machine is ContinuationWrapper. */
object SuspendHelpers {
    /** Waits for [slot]'s value; re-entered by its frame with nulls once the value has come. */
    @JvmStatic
    fun await(slot: SuspendSlot?, unused: Any?, completion: Completion): Any? {
        // The top bit of labelBits marks a re-entry from the frame's own resume; clearing it
        // reuses that frame. For example, 0x80000001 becomes label 1. Any other completion gets a
        // fresh frame.
        val frame = if (completion is ContinuationWrapper && completion.labelBits and Int.MIN_VALUE != 0) {
            completion.apply { labelBits -= Int.MIN_VALUE }
        } else {
            ContinuationWrapper(completion)
        }
        return when (frame.labelBits) {
            0 -> {
                frame.owner = slot
                // The label is set before valueOrWait, because once the frame is registered
                // another thread may resume it at once.
                frame.labelBits = 1
                val value = slot!!.valueOrWait(frame)
                // An already-set value is returned directly without suspending.
                if (value === StateSentinels.noResult) COROUTINE_SUSPENDED else value
            }
            1 -> {
                // On re-entry, the resumed result is rethrown if it holds a failure; otherwise it
                // is returned as the value.
                ResultUtils.throwOnFailure(frame.result)
                frame.result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

/** A suspending operation that ResumableContinuation re-enters (its execute is a state machine). */
interface SuspendingOperation {
    fun execute(value: Any?, completion: Continuation<Any?>): Any?
}

/** A suspending call over an array that SuspendingCallContinuation re-enters. */
interface SuspendingCall {
    fun call(value: Any?, completion: BaseContinuation?): Any?
}

/** An item SuspendingCall keeps across a suspension. */
interface PendingItem

// ---- kotlinx: CancellableContinuation, JobSupport ----

/** What tryResume hands to completeResume (kotlinx's RESUME_TOKEN symbol). */
class ResumeToken(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}

/** A job's end hooks (kotlinx's JobSupport): after it completes, and with the exception it failed with. */
abstract class JobListener {
    abstract fun afterCompletion()

    abstract fun handleJobException(exception: Throwable)
}

// ---- OkHttp and okio ----

/** Finds the certificate that issued another (OkHttp's TrustRootIndex). */
interface IssuerLookup : okhttp3.internal.tls.TrustRootIndex {
    /**
     * OkHttp's lookup by issuer and signature is answered entirely by findIssuer.
     */
    fun findIssuer(certificate: X509Certificate): X509Certificate?

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? = findIssuer(cert)
}

/** Reads lines from an okio source, each within a length limit (readUtf8LineStrict). */
class LineSource(private val source: BufferedSource) {
    /**
     * okio's strict read throws EOFException if no newline appears within limit bytes or the
     * source ends first.
     */
    fun readLine(limit: Long): String = source.readUtf8LineStrict(limit)
}

/** Header lines as names and values in turn (OkHttp's Headers); an empty name is kept as read. */
class HttpHeaders(@JvmField val namesAndValues: Array<String>)

// ---- Compose ----

/** Offsets packed into a long: x in the high 32 bits, y in the low (Compose's Offset). */
object OffsetMath {
    /**
     * The high 32 bits are reinterpreted as a float's raw bits, not converted numerically.
     */
    private fun x(packed: Long) = java.lang.Float.intBitsToFloat((packed ushr 32).toInt())

    /**
     * toInt keeps only the low 32 bits, which hold y.
     */
    private fun y(packed: Long) = java.lang.Float.intBitsToFloat(packed.toInt())

    private fun pack(x: Float, y: Float) =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun minus(a: Long, b: Long) = pack(x(a) - x(b), y(a) - y(b))

    @JvmStatic
    fun plus(a: Long, b: Long) = pack(x(a) + x(b), y(a) + y(b))

    @JvmStatic
    fun times(a: Long, factor: Float) = pack(x(a) * factor, y(a) * factor)

    /**
     * Euclidean length computed in float, then widened for sqrt. For example, (3, 4) gives 5.
     */
    @JvmStatic
    fun distance(a: Long) = Math.sqrt((x(a) * x(a) + y(a) * y(a)).toDouble()).toFloat()
}

/** Packed colours (Compose's Color). */
object PackedValues {
    /** The colour class's stability flags (Compose's $stable). */
    @JvmField
    val stable: Int = 0

    /**
     * Compares the packed bits exactly, so two colours are equal only if every component matches.
     */
    @JvmStatic
    fun isEqual(a: Long, b: Long) = a == b
}

/** Static helpers kept in one holder. */
object SharedOps {
    /** Sets the node's key hash, then runs its init step. */
    @JvmStatic
    fun updateKeyHashAndInit(hash: Int, composer: Composer, setKeyHash: Any, initComposer: Composer, init: Any) {
        // The key hash is set before the init step runs; the two may use different composers.
        NodeUpdater.updateKeyHash(composer, hash, setKeyHash)
        NodeUpdater.init(initComposer, init)
    }

    /** One step of a 31-chain hash: adds the long's hash, then multiplies. */
    @JvmStatic
    fun hashWith(hash: Int, multiplier: Int, value: Long) = (hash + value.hashCode()) * multiplier
}

/** A state object's record of where it was read (Compose's StateObject). */
interface FlagSource

/** An atomic int (Compose's AtomicInt). */
class AtomicCounter(initial: Int) : AtomicInteger(initial) {
    /**
     * Narrows by truncating the int's bits, as Number conversions do.
     */
    override fun toByte() = toInt().toByte()

    override fun toShort() = toInt().toShort()
}

/** An item that can be selected. */
interface Selectable

/** A lifecycle event (androidx.lifecycle's Lifecycle.Event), as KindMarker names it. */
enum class MarkerKind {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY;

    /**
     * Looks up the event by name, so each constant must match a Lifecycle.Event name exactly, or
     * valueOf throws IllegalArgumentException.
     */
    val event: Lifecycle.Event get() = Lifecycle.Event.valueOf(name)
}

/** A result handed to a ResultListener. */
interface ResultValue

/** What a Resolver resolves. */
interface ResolveTarget

/**
 * An array map (androidx.collection's SimpleArrayMap) by index, as MapEntryIterator walks it:
 * [g] is the size, kept in step by [i]; [g] with an index is the key, [k] the value.
 */
class MapContainer(private val map: SimpleArrayMap<Any?, Any?>) {
    @JvmField
    var g: Int = map.size()

    fun g(index: Int): Any? = map.keyAt(index)

    fun k(index: Int): Any? = map.valueAt(index)

    /**
     * Removing shifts later entries down one index, so a walker must not advance past the removed
     * index.
     */
    fun i(index: Int): Any? = map.removeAt(index).also { g = map.size() }

    /**
     * Returns the value that was replaced.
     */
    fun j(index: Int, value: Any?): Any? = map.setValueAt(index, value)
}

// ---- app: SerialTaskQueue, SessionTimeoutJob, CacheLoadSuspend ----

/** What SerialTaskQueue reports to. */
interface QueueListener : () -> Unit

/** A timeout that SessionTimeoutJob waits out, and whether its work is already done. */
class TimeoutRequest(@JvmField val timeout: Long, @JvmField val done: Boolean)

/** What a timed-out request leaves as the session's state. */
class SessionState(@JvmField val request: TimeoutRequest)

/** Waits (kotlinx's delay). */
class TimeoutTimer {
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}

/** Waits out a timeout while a request is pending. */
interface TimeoutAwaiter {
    suspend fun awaitTimeout(millis: Long, pending: Boolean)
}

class TimeoutTicker(@JvmField val delegate: TimeoutAwaiter)

/** The owner of a SessionTimeoutJob: its timer, its state, where states are announced, its ticker. */
class TimeoutOwner(val timer: TimeoutTimer, val channel: FlowCollector<SessionState>, val ticker: TimeoutTicker) {
    var state: SessionState? = null
}

/** What CacheLoadSuspend's source is configured with. */
interface CacheConfig

/** One load: its configuration, whether to refresh, whether offline, who hears of it, and a tag. */
class CacheRequest(
    @JvmField val config: CacheConfig,
    @JvmField val forceRefresh: Boolean,
    @JvmField val offline: Boolean,
    @JvmField val callback: ValueCallback,
    @JvmField val tag: Any?,
)

/** Where CacheLoader.load loads from. */
interface CacheRepository {
    /**
     * Callers must call this from a coroutine, since it may suspend.
     */
    suspend fun load(request: CacheRequest): Any?
}
