/*
 * Small contracts and helpers the UI and networking code are written against. They cover matching
 * TLS sockets to adapters, reading window bounds and metrics, the decay and arrangement interfaces
 * of Compose layout, and the Color object's placement arithmetic. BoundsHelperApi30 and
 * LegacyBoundsHelper are two implementations of one reader: the first uses the window manager's
 * current metrics, the second the decor view's visible frame. The remaining objects wrap a library
 * call or end a call with a thrown exception.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.compose.runtime.SnapshotMutationPolicy
import javax.net.ssl.SSLSocket

/** OkHttp's deferred socket-adapter factory: which sockets it serves and the adapter it makes. */
interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    @Throws(NoSuchMethodException::class)
    fun create(socket: SSLSocket): SocketAdapter
}

/** OkHttp's TLS socket adapter. */
interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
}

/** A socket adapter for the sockets of one class and its subclasses (OkHttp's AndroidSocketAdapter). */
class ClassSocketAdapter(private val socketClass: Class<*>) : SocketAdapter {
    /**
     * isInstance also accepts subclasses of socketClass, so one adapter serves a whole class
     * hierarchy.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = socketClass.isInstance(sslSocket)
}

/** How Compose decides that a state's new value equals its old one (Compose's SnapshotMutationPolicy). */
interface EqualityPolicy : SnapshotMutationPolicy<Any?>

/** Works out a window's size (androidx.window's WindowMetricsCalculator). */
interface WindowMetricsCalculator {
    fun computeWindowMetrics(contextWrapper: ContextWrapper, densityCompat: DensityCompat): WindowMetrics?
}

/** The display density of a context. */
open class DensityCompat {
    /**
     * Density is the dp-to-pixel scale; for example, 2.0 makes 1 dp two pixels.
     */
    open fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}

/** Window bounds as a Rect. */
class Bounds(@JvmField val rect: Rect)

/** A window's bounds and density. */
class WindowMetrics(@JvmField val bounds: Bounds, @JvmField val density: Float) {
    constructor(rect: Rect, density: Float) : this(Bounds(rect), density)
}

/** Reads an activity's current window bounds. */
interface WindowBoundsReader {
    fun currentWindowBounds(activity: Activity): Rect
}

object BoundsHelper

/** Window bounds from the window manager's current metrics (API 30 and later). */
object BoundsHelperApi30 : WindowBoundsReader {
    /**
     * The !! throws if the activity yields no WindowManager. The bounds are the whole window,
     * system bars included.
     */
    override fun currentWindowBounds(activity: Activity): Rect =
        activity.getSystemService(android.view.WindowManager::class.java)!!.currentWindowMetrics.bounds
}

/** Window bounds before API 30: the decor view's visible frame. */
enum class LegacyBoundsHelper : WindowBoundsReader {
    /**
     * All three constants share one implementation, so they return the same Rect for the same
     * activity.
     */
    API_29, API_28, BASE;

    override fun currentWindowBounds(activity: Activity): Rect {
        // The visible display frame leaves out areas covered by system decorations such as the
        // status bar, so it can be smaller than the API 30 bounds.
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }
}

/** Compose's FloatDecayAnimationSpec. */
interface DecaySpec {
    fun getDurationNanos(velocity: Float): Long

    /**
     * Below this absolute velocity, a decay counts as finished.
     */
    fun getAbsVelocityThreshold(): Float

    /**
     * Gives where a fling that starts at value with velocity comes to rest.
     */
    fun getTargetValue(value: Float, velocity: Float): Float

    fun getVelocityFromNanos(playTimeNanos: Long, velocity: Float): Float

    fun getValueFromNanos(value: Float, velocity: Float, playTimeNanos: Long): Float
}

/** An alignment of content (Compose's Alignment). */
interface AlignmentSpec

/** Compose's horizontal Arrangement: places children along a row. */
interface HorizontalArrangement {
    fun getSpacing(): Float

    /**
     * Writes one position per child into outPositions, indexed like sizes; layoutDirection lets an
     * implementation mirror the row for right-to-left layouts.
     */
    fun arrangeHorizontally(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: androidx.compose.ui.unit.LayoutDirection, outPositions: IntArray)
}

/** Compose's vertical Arrangement: places children along a column. */
interface VerticalArrangement {
    fun getSpacing(): Float

    /**
     * Takes no layout direction, since columns are not mirrored.
     */
    fun arrangeVertically(totalSize: Int, density: Density, sizes: IntArray, outPositions: IntArray)
}

/** Merged singletons with an index. */
class IndexedSingleton(@JvmField val index: Int)

/** Merged singletons with a tag. */
class TaggedSingleton(@JvmField val tag: Int)

/** A decorator that leaves what it decorates as it is. */
class DefaultDecorator

/** The placement helpers of Compose's arrangements. */
object Color {
    /**
     * Arrangement.Start places children from the leading edge and follows the layout direction.
     */
    @JvmField val start: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.Start

    @JvmField val top: ColumnArrangement = DefaultArrangements.c

    /** Centres the children in [totalSize]; [reverse] mirrors the order. */
    @JvmStatic
    fun placeCenter(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverse: Boolean) {
        // Starts at half the free space. For example, totalSize 100 and sizes [20, 30] leave 50,
        // so the positions are 25 and 45. Free space can be negative, which centres children that
        // overflow.
        var current = (totalSize - sizes.sum()).toFloat() / 2
        // With reverse, the last child is placed first and so ends up at the start.
        forEachIndex(sizes, reverse) { index ->
            outPositions[index] = Math.round(current)
            current += sizes[index]
        }
    }

    /** Spreads the children over [totalSize], the first and last at the ends. */
    @JvmStatic
    fun placeSpaceBetween(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverse: Boolean) {
        // An empty sizes array writes no positions.
        if (sizes.isEmpty()) return
        // Divides the free space among size-1 gaps, with at least one gap, so a single child sits
        // at 0. Example: totalSize 100 and sizes [10, 20, 30] give a gap of 20 and positions 0, 30
        // and 70.
        val gap = (totalSize - sizes.sum()).toFloat() / maxOf(sizes.size - 1, 1)
        var current = 0f
        forEachIndex(sizes, reverse) { index ->
            outPositions[index] = Math.round(current)
            // Positions add up in float and are rounded one at a time, so rounding errors do not
            // build up across children.
            current += sizes[index] + gap
        }
    }

    /**
     * Inline, so the action lambda allocates no object on each call.
     */
    private inline fun forEachIndex(sizes: IntArray, reverse: Boolean, action: (Int) -> Unit) {
        if (reverse) for (index in sizes.indices.reversed()) action(index) else for (index in sizes.indices) action(index)
    }
}

object StringsKt {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}

object CoroutineGuard {
    /** A `when` without a matching branch. */
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}

/** Throw helpers for failed requirements and checks. */
object Errors {
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
