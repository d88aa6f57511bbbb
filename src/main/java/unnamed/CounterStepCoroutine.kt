/*
 * Suspending lambda that changes a Counter in one of three ways: mode 0 adds one, mode 1 subtracts
 * one, both through Counter.changeValue, and mode 2 writes a fixed value. invoke always builds a
 * fresh instance through create and runs invokeSuspend on it, so each call starts from a clean
 * state. The label field does double duty: it is the resume state for modes 0 and 1, and the
 * target value for mode 2.
 */
package unnamed

class CounterStepCoroutine : SuspendingLambda, BinaryFunction {
    // 0 = increment, 1 = decrement, 2 = set to a fixed value
    @JvmField
    val mode: Int

    /**
     * The counter that all three modes read or write.
     */
    @JvmField
    val counter: Counter

    // State label for the step modes, target value for the set mode
    @JvmField
    var label: Int

    /**
     * Set-mode constructor: the target value is kept in label, and create copies it into each
     * fresh instance.
     */
    constructor(counter: Counter, target: Int, completion: CoroutineContinuation?) : super(2, completion) {
        mode = 2
        this.counter = counter
        label = target
    }

    /**
     * Step-mode constructor: mode must be 0 or 1 for a step, since any other value runs the set
     * branch with label 0.
     */
    constructor(counter: Counter, completion: CoroutineContinuation?, mode: Int) : super(2, completion) {
        this.mode = mode
        this.counter = counter
        label = 0
    }

    /**
     * Modes 0 and 1 pass on invokeSuspend's result, which may be the suspension marker. Mode 2
     * returns Unit, because its branch of invokeSuspend never suspends.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val mode = this.mode
        val unit = UnitValue.INSTANCE
        when (mode) {
            0 -> {
                return (create(completion as CoroutineContinuation, scope) as CounterStepCoroutine).invokeSuspend(unit)
            }
            1 -> {
                return (create(completion as CoroutineContinuation, scope) as CounterStepCoroutine).invokeSuspend(unit)
            }
            else -> {
                (create(completion as CoroutineContinuation, scope) as CounterStepCoroutine).invokeSuspend(unit)
                return unit
            }
        }
    }

    /**
     * The fresh copies start at label 0 for the step modes, while mode 2 carries its target
     * across.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val mode = this.mode
        val counter = this.counter
        return when (mode) {
            0 -> CounterStepCoroutine(counter, completion, 0)
            1 -> CounterStepCoroutine(counter, completion, 1)
            else -> CounterStepCoroutine(counter, label, completion)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val counter = this.counter
        when (mode) {
            0 -> {
                val label = this.label
                // A non-zero label means changeValue suspended and has now resumed; only label 1
                // is a valid resume point.
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CoroutineHelpers.throwOnFailure(result)
                    } catch (ignored: IllegalArgumentException) {
                        // A rejected value leaves the counter unchanged
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    try {
                        // For example, a current value of 4 asks changeValue for 5.
                        val next = counter.getCurrentValue() + 1
                        // Set before the call so that a resume after suspension skips the
                        // increment instead of applying it twice.
                        this.label = 1
                        if (Counter.changeValue(counter, next, this) === suspended) {
                            return suspended
                        }
                    } catch (ignored: IllegalArgumentException) {
                        // A rejected value leaves the counter unchanged
                    }
                }
                return unit
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CoroutineHelpers.throwOnFailure(result)
                    } catch (ignored: IllegalArgumentException) {
                        // A rejected value leaves the counter unchanged
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    try {
                        // For example, a current value of 4 asks changeValue for 3.
                        val next = counter.getCurrentValue() - 1
                        this.label = 1
                        if (Counter.changeValue(counter, next, this) === suspended) {
                            return suspended
                        }
                    } catch (ignored: IllegalArgumentException) {
                        // A rejected value leaves the counter unchanged
                    }
                }
                return unit
            }
            else -> {
                // The set mode writes through setCurrentValue rather than changeValue, with no
                // suspension point and no catch.
                CoroutineHelpers.throwOnFailure(result)
                counter.setCurrentValue(this.label)
                return unit
            }
        }
    }
}
