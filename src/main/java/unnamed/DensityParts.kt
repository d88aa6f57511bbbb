/*
 * Packs and unpacks Compose's 64-bit values and steps two kinds of animation. TextUnits,
 * packTextUnit, PackedOffset and Packer share one layout: a 32-bit float's raw bits in the low
 * half, with either a type tag or a second float in the high half. FontScaleTable wraps the
 * library's non-linear converter in a FontScale. AnimationRunner steps decays and single animation
 * frames, writing each frame's value and velocity into the shared state objects before handing the
 * frame on.
 */
package unnamed

import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory

/** Compose's TextUnit, packed in a long: the type in bits 32..39, the value's float bits below. */
object TextUnits {
    /**
     * Keeps the tag in its place rather than shifting it down, so it compares directly with other
     * masked tags and can be or-ed straight back by packTextUnit.
     */
    @JvmStatic
    fun type(packed: Long): Long = packed and 0xFF00000000L

    /**
     * Masking to the low 32 bits before toInt drops the tag. The float is rebuilt from its raw
     * bits, so a value packed by packTextUnit(1 shl 32, 2f) reads back as exactly 2f.
     */
    @JvmStatic
    fun value(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
}

object TextUnitTypes {
    /**
     * Compares the packed longs as they are, so both arguments must already be masked by type.
     */
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}

/** Compose's non-linear font scaling: the converter for a font scale, when there is one. */
object FontScaleTable {
    @JvmField
    val scales = floatArrayOf(1.15f, 1.3f, 1.5f, 1.8f, 2f)

    /**
     * A null from the factory stays null; otherwise the converter is wrapped in a FontScale.
     */
    @JvmStatic
    fun find(fontScale: Float): FontScale? = FontScaleConverterFactory.forScale(fontScale)?.let(::FontScale)
}

/** Converts between sp and dp at one font scale. */
class FontScale(private val converter: FontScaleConverter) {
    fun scaledSpToDp(sp: Float): Float = converter.convertSpToDp(sp)

    fun scaledDpToSp(dp: Float): Float = converter.convertDpToSp(dp)
}

/** Static helpers kept in one holder. */
object AnimationRunner {
    /** androidx.tracing's trace tag (Trace.TRACE_TAG_APP) and Trace.asyncTraceEnd, looked up once below API 29. */
    @JvmField val traceTag: Long = 1L shl 12

    @JvmField var asyncTraceEndMethod: java.lang.reflect.Method? = null

    /** A section name as Trace takes it: at most 127 characters. */
    @JvmStatic
    fun sanitize(name: String): String = if (name.length <= 127) name else name.substring(0, 127)

    /** androidx.tracing's handling of a failed reflective call: the call's own runtime error is thrown, anything else is logged. */
    @JvmStatic
    fun reportReflectionError(method: String, e: Exception) {
        // An InvocationTargetException carries whatever the reflected method threw. Its cause is
        // rethrown directly when it is a RuntimeException and wrapped in one otherwise, which
        // includes an Error or a null cause.
        if (e is java.lang.reflect.InvocationTargetException) {
            val cause = e.cause
            throw cause as? RuntimeException ?: RuntimeException(cause)
        }
        // Any other failure, such as a missing method or denied access, is only logged at verbose
        // level, and the caller carries on.
        android.util.Log.v("Trace", "Unable to call $method via reflection", e)
    }

    /** A TextUnit of [type] and [value], packed. */
    @JvmStatic
    fun packTextUnit(type: Long, value: Float): Long = type or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xFFFFFFFFL)

    /**
     * Runs a decay from [state] frame by frame (16 ms), handing each step to [target] until the
     * decay ends or the target stops taking the whole step; what is left is the result.
     */
    @JvmStatic
    fun runDecay(
        target: AnimationTarget,
        offset: Float,
        initialValue: Float,
        state: AnimationStateData,
        config: AnimationConfig,
        spec: UnaryFunction?,
        continuation: ResultContinuation?,
    ): Any? {
        val velocity = state.velocity
        // The decay's total length is fixed by the start velocity, and the steps below stop at it.
        val duration = config.spec.getDurationNanos(velocity)
        var remaining = offset
        var last = state.value
        var time = 0L
        while (time < duration) {
            // Steps by 16 ms but clamps to the duration, so the last step lands exactly on the
            // end; a 40 ms decay is sampled at 16, 32 and 40 ms.
            time = minOf(duration, time + 16_000_000L)
            // Values come from a start of 0, so they are distances travelled, and delta is the
            // part not yet handed to the target.
            val value = config.spec.getValueFromNanos(0f, velocity, time)
            val delta = value - last
            val consumed = target.scrollBy(delta)
            last = value
            // remaining shrinks only by what the target actually took, so whatever the target
            // refused stays in the result.
            remaining -= consumed
            state.value = value
            state.velocity = config.spec.getVelocityFromNanos(time, velocity)
            // More than half a pixel left over means the target stopped taking the step, so the
            // loop ends and the state keeps its current velocity.
            if (Math.abs(delta - consumed) > 0.5f) break
        }
        // A decay that reached its duration reports zero velocity; one stopped early reports the
        // velocity at its last frame.
        return DecayResult(remaining, if (time >= duration) 0f else state.velocity)
    }

    /**
     * One animation frame (animation-core's doAnimationFrameWithScale): the play time from the
     * scope's start, scaled by [durationScale]; the scope takes the animation's value and velocity
     * there and stops when the animation is finished; [state] takes the frame, and [block] sees it.
     */
    @JvmStatic
    fun runFrame(scope: AnimatedValueHolder, frameTimeNanos: Long, durationScale: Float, animation: AnimationState, state: SpringParams, block: CacheCallback) {
        val plan = animation as AnimationPlan
        // A scale of 0 jumps straight to the end, so the animation finishes in this one frame.
        // Otherwise elapsed time is divided by the scale: 100 ms after scope.timeoutMillis at
        // scale 2 gives a play time of 50 ms.
        val playTime = if (durationScale == 0f) plan.durationNanos else ((frameTimeNanos - scope.timeoutMillis) / durationScale).toLong()
        scope.startOffset = frameTimeNanos
        scope.valueState.setValue(plan.valueAt(playTime))
        scope.spec = plan.velocityAt(playTime)
        if (plan.isFinished(playTime)) {
            // On the final frame, lastFrameTime takes the frame time just stored in startOffset
            // before isActive is cleared.
            scope.lastFrameTime = scope.startOffset
            scope.isActive.setValue(false)
        }
        (state as AnimationStateData).copyFrom(scope)
        block.invoke(scope)
    }
}

/** A pair of floats packed in a long (Offset, Size, DpSize), boxed as a value; x is in the high half, y in the low half. */
class PackedOffset(@JvmField val packed: Long) {
    /**
     * Compares raw bits, so 0f and -0f in the same half make two offsets unequal, and identical
     * NaN bits make them equal.
     */
    override fun equals(other: Any?): Boolean = other is PackedOffset && other.packed == packed

    override fun hashCode(): Int = packed.hashCode()

    companion object {
        // shr sign-extends, but toInt keeps only the low 32 bits, so the high half's float comes
        // back intact.
        @JvmStatic
        fun x(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

        // Masking drops x's bits, leaving only y's raw float bits.
        @JvmStatic
        fun y(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
    }
}

object Packer {
    /**
     * y is masked because toLong sign-extends a negative float's bits, which would fill the high
     * half; pack(1f, 2f) gives 0x3F80000040000000L.
     */
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
}
