/*
 * Base for suspend lambdas built on BaseContinuation; it keeps the arity and passes completion up
 * to the continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * The base of a compiled suspend lambda (kotlin's SuspendLambda): [invokeSuspend] runs the body
 * with the raw result it is resumed with; when it suspends, the lambda is the continuation that
 * resumes it, and its result goes on to the completion.
 */
abstract class SuspendLambda(private val arity: Int, completion: Continuation<*>?) : BaseContinuation(completion) {
    /**
     * Both create overloads throw unless a subclass overrides the one its callers use, so a lambda
     * that has to be re-created needs its own override.
     */
    open fun create(completion: Completion, value: Any?): Completion =
        throw UnsupportedOperationException("create has not been overridden")

    /** [create] as the lambdas that type their completion as kotlin's Continuation override it. */
    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create has not been overridden")
}
