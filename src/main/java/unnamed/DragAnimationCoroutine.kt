/*
 * Suspending lambda with two modes that share one set of fields. Mode 0 moves a DragController's
 * elevation target to targetValue, snapping when not animated. When animated, it animates with a
 * spec chosen from the previous interaction and the interaction implied by the current target.
 * Mode 1 unpacks an offset and size from two state holders and starts a ripple animation on a
 * RippleHost. The meaning of subject, primaryInput and secondaryInput depends on mode, and invoke
 * always runs a fresh copy built by create.
 */
package unnamed

// Mode 0 animates an elevation towards targetValue, mode 1 starts a ripple at the stored offset
class DragAnimationCoroutine(
    @JvmField val subject: Any?,
    @JvmField val targetValue: Float,
    @JvmField val animated: Boolean,
    @JvmField val primaryInput: Any?,
    @JvmField val secondaryInput: Any?,
    completion: CoroutineContinuation?,
    @JvmField val mode: Int,
) : SuspendingLambda(2, completion), BinaryFunction {
    /**
     * 0 on the first run. Mode 0 uses 1 after a pending snap and 2 after a pending animation, and
     * mode 1 uses 1 after a pending ripple.
     */
    @JvmField
    var label = 0

    /**
     * Both modes do the same thing: a fresh copy from create runs invokeSuspend with Unit.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val mode = this.mode
        val unit = UnitValue.INSTANCE
        val continuation = completion as CoroutineContinuation
        when (mode) {
            0 -> return (create(continuation, scope) as DragAnimationCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as DragAnimationCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Copies every field into a new instance at label 0, casting the inputs to the types the mode
     * expects. Nulls pass these casts but fail the non-null casts in invokeSuspend.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val mode = this.mode
        val secondaryInput = this.secondaryInput
        val primaryInput = this.primaryInput
        val subject = this.subject
        when (mode) {
            0 -> {
                val controller = subject as DragController?
                val config = primaryInput as ElevationConfig?
                val previous = secondaryInput as UiInteraction?
                return DragAnimationCoroutine(controller, targetValue, animated, config, previous, completion, 0)
            }
            else -> {
                val host = subject as RippleHost?
                val offsetState = primaryInput as MutableStateHolder?
                val sizeState = secondaryInput as MutableStateHolder?
                return DragAnimationCoroutine(host, targetValue, animated, offsetState, sizeState, completion, 1)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        var outcome: Any? = UnitValue.INSTANCE
        val secondaryInput = this.secondaryInput
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val primaryInput = this.primaryInput
        val subject = this.subject
        var spec: TweenConfig? = null
        when (mode) {
            0 -> {
                val controller = subject as DragController
                val config = primaryInput as ElevationConfig
                val label = this.label
                // Resuming at label 1 or 2 only checks the result for a failure; the elevation
                // change already happened.
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    } else {
                        CoroutineHelpers.throwOnFailure(result)
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val current = (controller.targetState.getValue() as DpValue).value
                    val target = this.targetValue
                    // When the target already equals targetValue, nothing is started and the call
                    // returns Unit.
                    if (!DpValue.areEqual(current, target)) {
                        if (!animated) {
                            val snapTarget = DpValue(target)
                            this.label = 1
                            // A snap that finished at once returns Unit; a suspended snap falls
                            // through and returns the suspension marker.
                            if (controller.snapTo(this, snapTarget) !== suspended) {
                                return outcome
                            }
                        } else {
                            val currentTarget = (controller.targetState.getValue() as DpValue).value
                            // Interaction that the current target value belongs to
                            val interaction: Any?
                            if (DpValue.areEqual(currentTarget, 0.0f)) {
                                interaction = PressStart(0L)
                            } else if (DpValue.areEqual(currentTarget, config.hoveredElevation)) {
                                interaction = HoverEnter()
                            } else if (DpValue.areEqual(currentTarget, 0.0f)) {
                                interaction = FocusGained()
                            } else {
                                interaction = null
                            }
                            val animatable = subject as DragController
                            val previous = secondaryInput as UiInteraction?
                            this.label = 2
                            val incoming = ElevationSpecs.INCOMING
                            val outgoing = ElevationSpecs.OUTGOING
                            // Spec choice: a previous interaction of the start kind (press, drag,
                            // hover or focus) gives OUTGOING, and any other previous interaction
                            // gives no spec. Without a previous interaction, PressStart, DragStart
                            // and FocusGained give INCOMING and HoverEnter gives HOVER_INCOMING.
                            // For example, previous null with a current target of 0 yields
                            // PressStart, so the change animates with INCOMING.
                            if (previous != null) {
                                if (previous is PressStart || previous is DragStart || previous is HoverEnter || previous is FocusGained) {
                                    spec = outgoing
                                }
                            } else if (interaction != null) {
                                if (interaction !is PressStart && interaction !is DragStart) {
                                    if (interaction is HoverEnter) {
                                        spec = ElevationSpecs.HOVER_INCOMING
                                    } else if (interaction is FocusGained) {
                                        spec = incoming
                                    }
                                } else {
                                    spec = incoming
                                }
                            }
                            var animationResult: Any?
                            if (spec != null) {
                                animationResult = DragController.animateTo(animatable, DpValue(target), spec, null, this, 12)
                                if (animationResult !== suspended) {
                                    animationResult = outcome
                                }
                            } else {
                                animationResult = animatable.snapTo(this, DpValue(target))
                                if (animationResult !== suspended) {
                                    animationResult = outcome
                                }
                            }
                            // Only a pending animation or snap leaves this branch; a finished one
                            // returns Unit at once.
                            if (animationResult !== suspended) {
                                return outcome
                            }
                        }
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val offsetState: StateReader = primaryInput as MutableStateHolder
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val host = subject as RippleHost
                    val baseFraction = RippleAnimations.BASE_FRACTION
                    // The offset packs x and y as the high and low 32 bits
                    val x = java.lang.Float.intBitsToFloat(((offsetState.getValue() as PackedOffset).packed shr 32).toInt())
                    // For example, a packed value of 0x3F80000040000000 yields x = 1.0f from the
                    // high half and y = 2.0f from the low half.
                    val y = java.lang.Float.intBitsToFloat(((offsetState.getValue() as PackedOffset).packed and 0xffffffffL).toInt())
                    // The size is passed on still packed, so animateRipple does its own unpacking.
                    val size = ((secondaryInput as MutableStateHolder).getValue() as PackedSize).packed
                    val easing = ModeFunction(0)
                    // Set before the call so that a resume lands in the label-1 branch.
                    this.label = 1
                    if (RippleAnimations.animateRipple(host, x, y, this.targetValue, animated, size, easing, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
