/*
 * Holds the small types that VariantHolder's kinds build on: animation and fling interfaces and
 * math, OkHttp request helpers, pointer-event records, the splash icon loader and a runnable that
 * shows the keyboard. Most are plain records or one-line forwards to Android, Compose or OkHttp.
 * The fling code carries the real arithmetic: FlingModel turns a velocity into a distance and a
 * duration through FlingResult.rate, and FlingSpline gives the shape of the motion over time.
 * Packed longs hold two floats each, as VelocityMath builds them and VelocityUtils reads them
 * through PackedOffset.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.LongSparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.concurrent.ThreadFactory
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sign
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/*
 * The pieces of VariantHolder's kinds: Compose's pointer, decay and fling internals, OkHttp's
 * request parts, the splash screen and the keyboard controller.
 */

/** Compose's animation driver that runs a suspending body. */
interface AnimationHost {
    fun runAnimation(ro: TwoArgCallback, h: Completion): Any?

    fun getEasing(): EasingCurve

    fun isOverScrollable(): Boolean
}

/** Compose's vectorized decay spec. */
interface SpecSource {
    fun isSettled(): Boolean

    fun computeOffset(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): Long

    fun computeValueAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector

    fun computeAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector

    fun computeFinal(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): ValueVector
}

/** Compose's fling behaviour: a decay from a velocity. */
interface FloatConverter {
    fun animateDecay(atom: AnimationTarget, initialValue: Float, initialVelocity: Float, decayAnimationSpec: UnaryFunction, continuation: ResultContinuation): Any?
}

/** sqlite's driver: opens a connection by database name. */
interface SqlDriverFactory {
    fun openDatabase(name: String): SqlDriver?
}

/** ProfileInstaller's diagnostics callback. */
interface ViewCallback {
    fun logCompressedProfile()

    fun onInstallResult(resultCode: Int, throwable: Any?)
}

/** An easing curve of an animation. */
fun interface EasingCurve {
    fun transform(fraction: Float): Float
}

/** A map of long keys (Compose's LongSparseArray use). */
class LongSparseMap(capacity: Int = 10) {
    /**
     * Backed by Android's LongSparseArray with room for 10 keys by default; get returns null for a
     * missing key.
     */
    private val map = LongSparseArray<Any?>(capacity)

    fun get(key: Long): Any? = map.get(key)

    fun put(key: Long, value: Any?) = map.put(key, value)

    fun remove(key: Long) = map.remove(key)
}

/** The fling velocity limits of each axis. */
class FlingConfig {
    @JvmField val horizontal = VelocityLimit(Float.MAX_VALUE)
    @JvmField val vertical = VelocityLimit(Float.MAX_VALUE)
}

class VelocityLimit(private val max: Float) {
    /**
     * Clamps to the range from -max to max: with max 4000, 5000 becomes 4000 and -5000 becomes
     * -4000. FlingConfig's Float.MAX_VALUE limits leave every finite velocity as it is.
     */
    fun velocity(value: Float): Float = value.coerceIn(-max, max)
}

/** Holds which typeface adapter the SDK level picked. */
class SdkVersionHolder(@JvmField val tag: Int)

typealias HttpClient = OkHttpClient

/** OkHttp's Request from its parts. */
fun HttpRequest(url: HttpUrl, method: String, headers: Headers, body: RequestBody?, tags: Map<*, *>): Request =
    Request.Builder().url(url).headers(headers).method(method, body).build()

/** OkHttp's call of a request. */
fun HttpCall(client: OkHttpClient, request: Request): Call = client.newCall(request)

object HttpResponse {
    // Returns null when the header is absent, and the last value when it repeats.
    @JvmStatic
    fun header(response: Response, name: String): String? = response.header(name)
}

/** OkHttp's HttpUrl.Builder: parses an address. */
class UrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String): UrlBuilder {
        // The input is parsed on its own with toHttpUrl, which throws IllegalArgumentException for
        // text that is not an http or https URL.
        url = input.toHttpUrl()
        return this
    }

    /**
     * Throws NullPointerException unless parse has run first.
     */
    fun build(): HttpUrl = url!!
}

object EmptyBytes {
    @JvmField
    val array = ByteArray(0)
}

object EmptyMap : Map<Any?, Any?> by emptyMap() {
    /**
     * e is EmptyMap itself, a second name for the same object.
     */
    @JvmField val e: EmptyMap = this
}

object StringSplitter {
    /**
     * Replaces every occurrence of old, not just the first.
     */
    @JvmStatic
    fun replaceText(text: String, old: String, new: String): String = text.replace(old, new)

    /** The text after the last [delimiter], or [missing] when there is none. */
    @JvmStatic
    fun afterLast(text: String, delimiter: Char, missing: String): String = text.substringAfterLast(delimiter, missing)
}

/** A byte range of a partial HTTP response: its first byte and the whole length (0 when unknown). */
class ByteRange(@JvmField val start: Long, @JvmField val total: Long)

/** Loads the splash screen's animated icon (the splash screen's Impl). */
class SplashScreenHelper {
    var icon: Drawable? = null

    fun load(activity: Activity, resourceId: Int) {
        // getDrawable can return null, which leaves icon null; the shared instance slot also
        // starts out null.
        icon = activity.getDrawable(resourceId)
    }

    companion object {
        @JvmStatic
        var instance: SplashScreenHelper? = null
    }
}

/** Compose's AnimationVector: a few floats. */
class ValueVector(vararg values: Float) : Transition {
    private val values = values

    fun size(): Int = values.size

    fun get(index: Int): Float = values[index]

    /**
     * copy and zero both build new arrays, so the result never shares storage with this vector.
     */
    fun copy(): ValueVector = ValueVector(*values.copyOf())

    /** A vector of zeros of the same size. */
    fun zero(): ValueVector = ValueVector(*FloatArray(values.size))
}

/** A value spec of one animation dimension. */
interface ValueSpec

/** Compose's spline decay of one dimension: the fling friction from the velocity threshold and density. */
class SplineState(@JvmField val minVelocity: Float, @JvmField val density: Float, @JvmField val threshold: Float) : ValueSpec

/** Compose's vectorized decay over the per-dimension specs of [holder]. */
class DecayAnimation(private val holder: VariantHolder) {
    /**
     * Builds a vector the size of value0 and reads the second vector at the same index, so the
     * second vector must be at least as long or the lookup throws.
     */
    private fun map(value0: ValueVector, velocity: ValueVector, each: (Int, Float, Float) -> Float) =
        ValueVector(*FloatArray(value0.size()) { each(it, value0.get(it), velocity.get(it)) })

    /**
     * Always 0, whatever the inputs.
     */
    fun computeOffset(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector): Long = 0L

    /**
     * Linear motion with nanoseconds converted to seconds: value 10 with rate 200 at 500000000 ns
     * gives 10 + 200 * 0.5 = 110. The rate is read from viewSize.
     */
    fun computeValueAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector) =
        map(value0, viewSize) { _, value, velocity -> value + velocity * playTimeNanos / 1e9f }

    /**
     * Returns the viewSize entries unchanged, which is the constant rate of that linear motion.
     */
    fun computeAt(playTimeNanos: Long, value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector) =
        map(value0, viewSize) { _, _, velocity -> velocity }

    /**
     * The value plus one whole rate, as computeValueAt gives at one second.
     */
    fun computeFinal(value0: ValueVector, viewSize: ValueVector, visibleSize: ValueVector) =
        map(value0, viewSize) { _, value, velocity -> value + velocity }
}

object AnimationConstants {
    @JvmField
    val defaultValue = 0f
}

object FlingDefaults {
    @JvmField
    val friction = 0.015f
}

/** The deceleration rate of Android's fling. */
object FlingResult {
    /**
     * About 2.358, since ln 0.78 is about -0.2485 and ln 0.9 is about -0.1054. flingInfo uses both
     * this rate and the rate minus one.
     */
    @JvmField
    val rate = ln(0.78) / ln(0.9)
}

/** One fling: how long, how fast and how far. */
class FlingInfo(@JvmField val velocity: Float, @JvmField val distance: Float, @JvmField val duration: Long)

/** Android's fling model from its friction and the screen density. */
class FlingModel(@JvmField val friction: Float, density: Density) {
    /**
     * At density 1 this is about 51890, and it scales linearly with density. friction times this
     * value is the divisor in deceleration.
     */
    @JvmField
    val coefficient = 9.80665f * 39.37f * 160f * density.density * 0.84f

    /**
     * Uses the absolute velocity, so direction never matters. With friction 0.015 and density 1,
     * friction * coefficient is about 778, and velocity 1000 gives ln(0.35 * 1000 / 778), about
     * -0.80. Velocity 0 gives negative infinity.
     */
    fun deceleration(velocity: Float): Double = ln(0.35 * Math.abs(velocity) / (friction * coefficient))

    fun flingInfo(velocity: Float): FlingInfo {
        val l = deceleration(velocity)
        val decelMinusOne = FlingResult.rate - 1.0
        // Continuing the example, rate minus one is about 1.358. The distance is 778 * exp(1.736 *
        // -0.80), about 194, and the duration is exp(-0.80 / 1.358) * 1000, about 555 ms. Velocity
        // 0 drives both exponents to negative infinity, which gives a distance of 0 and a duration
        // of 0. The distance is never negative.
        return FlingInfo(
            velocity,
            (friction * coefficient * exp(FlingResult.rate / decelMinusOne * l)).toFloat(),
            (exp(l / decelMinusOne) * 1000.0).toLong(),
        )
    }
}

/** The spline of a fling at a point in time: the parts of the distance and the velocity. */
class SplinePosition(@JvmField val distanceFactor: Float, @JvmField val velocityFactor: Float)

object FlingSpline {
    /** Android's fling spline: distance covered and relative velocity at [time] (0..1). */
    @JvmStatic
    fun position(time: Float): SplinePosition {
        // Times outside 0..1 are clamped to the nearer end.
        val t = time.coerceIn(0f, 1f)
        // The distance is 1 - (1 - t)^3, and the velocity factor is its slope, 3(1 - t)^2. For
        // example, t = 0.5 gives 0.875 and 0.75, t = 0 gives 0 and 3, and t = 1 gives 1 and 0.
        val distance = 1f - (1f - t) * (1f - t) * (1f - t)
        return SplinePosition(distance, 3f * (1f - t) * (1f - t))
    }
}

/** Compose's AnimationState: a value and its velocity. */
class AnimationStateData(@JvmField var value: Float, @JvmField var velocity: Float) : SpringParams {
    /** The general form: any value through its converter, with its velocity vector and frame times. */
    @JvmField var typeConverter: ValueConverter = ValueConverter.FLOAT
    /**
     * valueState and velocityVector start from the same numbers as value and velocity. Both frame
     * times start at Long.MIN_VALUE, and running starts false, until they are set.
     */
    @JvmField val valueState: MutableStateHolder = BooleanHolder.create(value)
    @JvmField var velocityVector = ValueVector(velocity)
    @JvmField var lastFrameTime = Long.MIN_VALUE
    @JvmField var finishedTime = Long.MIN_VALUE
    @JvmField var running = false

    /**
     * The primary fields take value as a Float when it is a Number, otherwise 0, and take the
     * first velocity entry, otherwise 0. The general fields then take the arguments exactly as
     * given.
     */
    constructor(converter: ValueConverter, value: Any?, velocity: ValueVector, lastFrameTime: Long, finishedTime: Long, running: Boolean) :
        this((value as? Number)?.toFloat() ?: 0f, if (velocity.size() > 0) velocity.get(0) else 0f) {
        typeConverter = converter
        valueState.setValue(value)
        velocityVector = velocity
        this.lastFrameTime = lastFrameTime
        this.finishedTime = finishedTime
        this.running = running
    }

    /** Takes the value, velocity, frame times and running flag of an animation frame. */
    fun copyFrom(frame: AnimatedValueHolder) {
        // frame.spec must be a ValueVector, or the cast throws. The copy keeps the frame's vector
        // apart from this one, and running becomes true only when isActive holds exactly true.
        valueState.setValue(frame.valueState.getValue())
        velocityVector = (frame.spec as ValueVector).copy()
        lastFrameTime = frame.startOffset
        finishedTime = frame.lastFrameTime
        running = frame.isActive.getValue() == true
    }
}

/** What a decay animation moves. */
fun interface AnimationTarget {
    fun scrollBy(delta: Float): Float
}

/** The decay spec a fling uses. */
class AnimationConfig(@JvmField val spec: DecaySpec)

/** What is left of a fling once its decay has run. */
class DecayResult(@JvmField val remainingOffset: Float, @JvmField val endVelocity: Float)

/** Compose's MutableLongList: a growable list of longs. */
class GrowableLongArray(capacity: Int) {
    /**
     * size counts the entries in use; array.size is the capacity and can be larger.
     */
    @JvmField var array = LongArray(capacity)
    @JvmField var size = 0
}

/** A thread factory of an executor. */
interface ExecutorConfig : ThreadFactory

/** Keeps the view of a keyboard controller (androidx.core's Impl30). */
class ViewTracker(private val kind: Int, @JvmField var view: View?)

/** Merged runnables on views; kind 10 shows the soft keyboard for the view. */
class ViewRunnable(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        when (kind) {
            // Only kind 10 does anything. Any other kind throws when run, not when built, and a
            // missing InputMethodManager skips the call.
            10 -> view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, 0)
            else -> throw IllegalStateException("No runnable $kind")
        }
    }
}

/** The changes of one pointer event, and the event they came from (Compose's InternalPointerEvent). */
class CacheSnapshot(@JvmField val entries: Any?, @JvmField val source: Any?)

/** Converts a raw position to a local one (Compose's PositionCalculator). */
fun interface CacheContext {
    fun convert(raw: Long): Long
}

/** One pointer's data in an event (Compose's PointerInputEventData). */
class CacheEntryInput(
    @JvmField val key: Long, @JvmField val stamp: Long, @JvmField val value: Long, @JvmField val active: Boolean,
    @JvmField val weight: Float, @JvmField val consumed: Boolean, @JvmField val type: Int, @JvmField val history: Any?,
    @JvmField val delta: Long, @JvmField val rawValue: Long,
)

/** What is kept of a pointer for its next event. */
class CacheEntryState(@JvmField val stamp: Long, @JvmField val rawValue: Long, @JvmField val active: Boolean)

/** A pointer's change (Compose's PointerInputChange). */
class CacheEntryOutput(
    @JvmField val key: Long, @JvmField val stamp: Long, @JvmField val value: Long, @JvmField val active: Boolean,
    @JvmField val weight: Float, @JvmField val previousStamp: Long, @JvmField val previousValue: Long,
    @JvmField val previousActive: Boolean, @JvmField val consumed: Boolean, @JvmField val type: Int,
    @JvmField val history: Any?, @JvmField val delta: Long,
)

object TextJoin {
    /**
     * Joins the parts with no separator, and a null part becomes the text null.
     */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}

/** A velocity, packed as two floats. */
object VelocityUtils {
    @JvmStatic fun x(packed: Long): Float = PackedOffset.x(packed)

    @JvmStatic fun y(packed: Long): Float = PackedOffset.y(packed)

    /**
     * Formats both halves with a px/sec suffix; the numbers are whatever PackedOffset reads from
     * the packed long.
     */
    @JvmStatic fun describe(packed: Long): String = "(${x(packed)}, ${y(packed)}) px/sec"
}

/** Merged scope lambdas; kind 0 runs the body inside the animation scope. */
class ScopeWrapper(private val body: TwoArgCallback, completion: Completion?, private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Forwards both arguments to body unchanged and returns its result.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? = body.invoke(scope, completion)
}

/** Packs two floats into one long, as Compose's Velocity and Offset are held. */
object VelocityMath {
    /** The today icon. */
    @JvmStatic
    fun todayIcon(): ImageVector = CalendarIcons.today()

    /**
     * x fills the high 32 bits and y the low 32. The mask stops a negative y's sign extension from
     * overwriting x. For example, pack(1f, 2f) is 0x3F80000040000000.
     */
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
}

/** Array copies (Kotlin's ArraysKt.copyInto): [count] values from [source] at [from] to [dest] at [to]. */
object StringSets {
    /** listOfNotNull. */
    @JvmStatic
    fun <T : Any> d0(elements: Array<out T?>): List<T> = elements.filterNotNull()

    /**
     * Copies until - from values: from 2, until 5 and to 0 move source[2..4] into dest[0..2]. An
     * until below from gives a negative length, and arraycopy throws.
     */
    @JvmStatic
    fun copyRange(source: LongArray, dest: LongArray, to: Int, from: Int, until: Int) {
        System.arraycopy(source, from, dest, to, until - from)
    }
}

/** OkHttp's Headers.Builder (kind 0), or Compose's PathBuilder (kind 1). */
class HeaderBuilder(private val kind: Int) {
    /**
     * Every instance builds both an OkHttp header builder and a PathBuilder. The header methods
     * touch only the first, and the path methods only the second.
     */
    private val headers = okhttp3.Headers.Builder()
    private val path = androidx.compose.ui.graphics.vector.PathBuilder()

    /**
     * nodes is read from the PathBuilder once, at construction.
     */
    @JvmField val nodes: List<androidx.compose.ui.graphics.vector.PathNode> = path.nodes

    fun set(name: String, value: String) {
        // set replaces any earlier values of the same header name.
        headers.set(name, value)
    }

    fun build(): okhttp3.Headers = headers.build()

    /**
     * let { } drops the returned PathBuilder, so this and each of the path methods below return
     * Unit.
     */
    fun moveTo(x: Float, y: Float) = path.moveTo(x, y).let { }

    fun horizontalLineTo(x: Float) = path.horizontalLineTo(x).let { }

    fun horizontalLineToRelative(dx: Float) = path.horizontalLineToRelative(dx).let { }

    fun verticalLineTo(y: Float) = path.verticalLineTo(y).let { }

    fun verticalLineToRelative(dy: Float) = path.verticalLineToRelative(dy).let { }

    fun close() = path.close().let { }
}
