package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of a compiled suspend lambda (kotlin's SuspendLambda): [invokeSuspend] runs the body
 * with the raw result it is resumed with; when it suspends, the lambda is the continuation that
 * resumes it, and its result goes on to the completion.
 */
abstract class SuspendLambda(private val arity: Int, completion: Continuation<*>?) : Completion {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion!!.context

    open fun create(completion: Completion, value: Any?): Completion =
        throw UnsupportedOperationException("create has not been overridden")

    /** [create] as the lambdas that type their completion as kotlin's Continuation override it. */
    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { ResultUtils.failure(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        completion!!.resumeWith(outcome)
    }
}
