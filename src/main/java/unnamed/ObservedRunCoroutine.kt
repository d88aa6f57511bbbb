/*
 * Runs one AnimationPlan on a DragController and reports how it ended. The run first stores the
 * initial velocity and the plan's target, marks the controller as running, and builds a fresh
 * AnimationStateData from the controller's internal state. It then drives CoroutineHelpers.animate
 * with a frame callback and returns an AnimationOutcome whose reason is BoundReached or Finished.
 * DragController.endAnimation runs when the run completes and when it is cancelled, and in the
 * cancelled case the CancellationException is rethrown afterwards.
 */
package unnamed

import java.util.concurrent.CancellationException

class ObservedRunCoroutine(
    @JvmField val controller: DragController,
    @JvmField val initialVelocity: Any?,
    @JvmField val animation: AnimationPlan,
    @JvmField val startTime: Long,
    @JvmField val frameBlock: UnaryFunction,
    completion: CoroutineContinuation?,
) : SuspendingLambda(1, completion), UnaryFunction {
    /**
     * Set before the first suspension and read back on resume to build the outcome.
     */
    lateinit var animationState: AnimationStateData

    /**
     * Shared with the frame callback; its final value picks the stop reason.
     */
    lateinit var boundFlag: BooleanBox

    @JvmField
    var label = 0

    /**
     * Each call builds a new instance at label 0 with the given completion, so runs never share
     * progress.
     */
    override fun invoke(value: Any?): Any? {
        val completion = value as CoroutineContinuation
        val startTime = this.startTime
        val frameBlock = this.frameBlock
        return ObservedRunCoroutine(controller, initialVelocity, animation, startTime, frameBlock, completion)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val animation = this.animation
        val label = this.label
        val controller = this.controller
        val state: AnimationStateData
        val boundReached: BooleanBox
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            boundReached = this.boundFlag
            state = this.animationState
            try {
                CoroutineHelpers.throwOnFailure(result)
            } catch (e: CancellationException) {
                DragController.endAnimation(controller)
                throw e
            }
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val outcome: Any?
            try {
                // The initial velocity is converted to a vector by the controller's converter
                // before the run starts.
                controller.internalState.velocityVector = controller.converter.toVector.invoke(initialVelocity) as ValueVector
                val targetValue = animation.targetValue
                controller.targetState.setValue(targetValue)
                controller.runningState.setValue(true)
                val current = controller.internalState
                val currentValue = current.valueState.getValue()
                val velocity = VectorUtils.copy(current.velocityVector)
                val lastFrameTime = current.lastFrameTime
                val running = current.running
                // Fresh state for this run, not yet finished
                state = AnimationStateData(current.typeConverter, currentValue, velocity, lastFrameTime, Long.MIN_VALUE, running)
                boundReached = BooleanBox()
                val startTime = this.startTime
                val frameBlock = this.frameBlock
                // The callback gets the same state and boundReached box that the outcome is built
                // from afterwards.
                val callback = AnimationFrameCallback(controller, state, frameBlock, boundReached, 0)
                this.animationState = state
                this.boundFlag = boundReached
                // Set, together with the two fields above, before animate, so that a resume can
                // finish the run from stored state.
                this.label = 1
                outcome = CoroutineHelpers.animate(state, animation, startTime, callback, this)
            } catch (e: CancellationException) {
                DragController.endAnimation(controller)
                throw e
            }
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        try {
            // A bound hit during the run reports BoundReached; otherwise the run counts as
            // Finished. The controller is released with endAnimation before the outcome is
            // returned.
            val reason = if (boundReached.value) AnimationStopReason.BoundReached else AnimationStopReason.Finished
            DragController.endAnimation(controller)
            return AnimationOutcome(state, reason)
        } catch (e: CancellationException) {
            DragController.endAnimation(controller)
            throw e
        }
    }
}
