/*
 * A two-argument suspend lambda that passes a StateFlowSlot, built from its flags, stateFlow and
 * callback, to stateFlow.perform and returns what perform yields. invoke makes a fresh instance
 * bound to the given completion and starts it at label 0. invokeSuspend dispatches on variant.
 * label records whether perform was already entered, so a resume after suspension only rethrows a
 * failure or returns the result.
 */
package unnamed

class StateWaitLambda : SuspendLambda, TwoArgCallback {
    /**
     * 0 or 1, fixed by which constructor ran; it selects runVariantA or runVariantB and the
     * constructor create uses, so copies keep the variant.
     */
    val variant: Int
    val stateFlow: BaseDatabase
    val flagA: Boolean
    val flagB: Boolean
    val callback: UnaryFunction
    /**
     * 0 before the first step and 1 once perform has been called; any other value is reported as
     * an illegal state.
     */
    var label = 0

    constructor(
        completion: Completion,
        stateFlow: BaseDatabase,
        flagA: Boolean,
        flagB: Boolean,
        callback: UnaryFunction
    ) : super(2, completion) {
        variant = 1
        this.stateFlow = stateFlow
        this.flagA = flagA
        this.flagB = flagB
        this.callback = callback
    }

    constructor(
        stateFlow: BaseDatabase,
        flagA: Boolean,
        flagB: Boolean,
        callback: UnaryFunction,
        completion: Completion
    ) : super(2, completion) {
        variant = 0
        this.stateFlow = stateFlow
        this.flagA = flagA
        this.flagB = flagB
        this.callback = callback
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val scope = o as TaskScope
        val completion = o1 as Completion
        return when (variant) {
            0 -> (create(completion, scope) as StateWaitLambda).invokeSuspend(unit)
            else -> (create(completion, scope) as StateWaitLambda).invokeSuspend(unit)
        }
    }

    override fun create(h: Completion, o: Any?): Completion {
        if (this.variant == 0) {
            return StateWaitLambda(
                this.stateFlow,
                this.flagA,
                this.flagB,
                this.callback,
                h
            )
        }

        return StateWaitLambda(
            h,
            this.stateFlow,
            this.flagA,
            this.flagB,
            this.callback
        )
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        return if (this.variant == 0) runVariantA(o, coroutineSuspended) else runVariantB(
            o, coroutineSuspended
        )
    }

    private fun runVariantA(result: Any?, coroutineSuspended: Any): Any? {
        val o = result
        return if (this.label == 0) {
            ResultUtils.throwOnFailure(o)
            val state = this.stateFlow
            // Example: with compatibility mode and an open transaction both true, z is false
            // whatever flagA is; otherwise z equals flagA.
            val z = (!state.inCompatibilityMode() || !state.inTransaction()) && this.flagA
            val m = this.flagB
            val slot = StateFlowSlot(z, m, this.stateFlow, null, this.callback, 0)
            // Set before perform, so that if perform suspends and later resumes this lambda, the
            // label-1 branch receives the result.
            this.label = 1
            val outcome = this.stateFlow.perform(m, slot, this)
            if (outcome == coroutineSuspended) {
                coroutineSuspended
            } else {
                outcome
            }
        } else if (this.label != 1) {
            Log2.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        } else {
            ResultUtils.throwOnFailure(o)
            o
        }
    }

    private fun runVariantB(result: Any?, coroutineSuspended: Any): Any? {
        val o = result
        return if (this.label == 0) {
            ResultUtils.throwOnFailure(o)
            val m12 = this.flagB
            val l = this.flagA
            // Unlike variant A, the flags go in as given with no transaction check, flagB first,
            // and the last argument is 1 instead of 0; perform gets flagA.
            val slot = StateFlowSlot(m12, l, this.stateFlow, null, this.callback, 1)
            this.label = 1
            val outcome = this.stateFlow.perform(l, slot, this)
            if (outcome == coroutineSuspended) {
                coroutineSuspended
            } else {
                outcome
            }
        } else if (this.label != 1) {
            Log2.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        } else {
            ResultUtils.throwOnFailure(o)
            o
        }
    }
}
