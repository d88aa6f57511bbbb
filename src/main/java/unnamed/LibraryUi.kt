/*
 * Adapts Jetpack Compose modifier nodes, layouts, semantics, focus, drawing, text input and
 * animation to the app's short-named types, and models some library internals on small local
 * types. Elements create and update LifecycleNode subclasses, whose Compose callbacks forward to
 * overridable short-named hooks. Layout code wraps the real scope, measurable and placeable, and
 * passes constraints packed into a Long. An animation goes from Animatable.animateTo into an
 * AnimationPlan that is run frame by frame, and each frame is copied back into the Animatable's
 * state. The snapshot models share one lock and one open-id set in Snapshots, and the platform
 * part turns the animator duration scale setting into a flow that a content observer feeds.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package unnamed

import android.os.LocaleList
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.isPm
import androidx.compose.runtime.Composable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable as RealMeasurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope as RealMeasureScope
import androidx.compose.ui.layout.Placeable as RealPlaceable
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutDirection
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.unit.Constraints as RealConstraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/*
 * The Compose pieces that the app carries under its own names (modifier elements and
 * nodes, the scroll, padding and weight layouts, the animation and snapshot internals), and the
 * names they call. A piece that extends a library type joins the real library through it; one that
 * mirrors a library's internals works on the small types below and stands beside the real one.
 */

// ---------------------------------------------------------------------------------------------
// Modifier nodes and elements

/** Compose's Modifier.Node under the app's names: NodeWrapper, Node and LifecycleNode are one node. */
abstract class NodeWrapper : UiModifier.Node()

/**
 * Adds nothing to NodeWrapper. Subclasses extend it so they sit in the same node chain as
 * LifecycleNode.
 */
abstract class Node : NodeWrapper()

/**
 * Routes Compose's density, layout-direction and reset callbacks to hooks that do nothing by
 * default, so a subclass overrides only the hooks it needs.
 */
abstract class LifecycleNode : Node() {
    /** onDensityChange. */
    open fun s0() {}

    /** onLayoutDirectionChange. */
    open fun w0() {}

    /** onReset. */
    open fun E0() {}

    /**
     * Compose calls this when the node's density changes. The override sends it to s0, so a
     * subclass never overrides onDensityChange itself.
     */
    override fun onDensityChange() = s0()

    override fun onLayoutDirectionChange() = w0()

    /**
     * onReset runs when Compose reuses the node, and E0 is the only place a subclass sees that.
     */
    override fun onReset() = E0()
}

/** Compose's ModifierNodeElement: `create`/`update`, or under LayoutElement's names `createNode`/`updateNode`. */
abstract class NodeElement : ModifierNodeElement<UiModifier.Node>() {
    /**
     * create always goes through createNode, so an element that overrides neither createNode nor g
     * throws as soon as Compose creates its node.
     */
    override fun create(): UiModifier.Node = createNode()

    /**
     * Throws UnsupportedOperationException by default, so every concrete element must supply a
     * node here or through ModifierElement.g.
     */
    open fun createNode(): LifecycleNode = throw UnsupportedOperationException("create is not implemented")

    /**
     * The cast requires Compose to pass back a LifecycleNode, as createNode made it. A node of any
     * other type throws ClassCastException.
     */
    override fun update(node: UiModifier.Node) = updateNode(node as LifecycleNode)

    /**
     * The default does nothing, so an element that doesn't override it leaves its node as it is
     * even when the element's parameters change.
     */
    open fun updateNode(node: LifecycleNode) {}
}

/** ModifierNodeElement with `g` (create) and `h` (update). */
abstract class ModifierElement : NodeElement() {
    abstract fun g(): LifecycleNode

    abstract fun h(node: LifecycleNode)

    /**
     * ModifierElement closes the chain: create goes to createNode and then to g, and update goes
     * to updateNode and then to h.
     */
    override fun createNode(): LifecycleNode = g()

    override fun updateNode(node: LifecycleNode) = h(node)
}

/** Outlined hash steps of the elements. */
object HashCodes {
    /** `(hash + flag's hash) * multiplier`. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, flag: Boolean): Int = (hash + java.lang.Boolean.hashCode(flag)) * multiplier
}

// Layout: measure scope, measurable, placeable, measure result

/** MeasureScope as PaddingModifier names it (unnamed.MeasureScope implements it): `R` roundToPx, `h0` layout. */
interface MeasureScopeBase {
    fun R(dp: Float): Int

    /**
     * The place callback later receives the real Placeable.PlacementScope, which is the argument
     * PlacementLambda.k casts to.
     */
    fun h0(width: Int, height: Int, lines: Map<*, *>, place: UnaryCallback): MeasureResultHolder
}

/** Measurable: `e` measures with packed constraints. */
interface MeasurableBase {
    /**
     * constraints is a Constraints value packed into a Long, in the same form that
     * MeasuringNode.measure produces with ConstraintsKt.pack.
     */
    fun e(constraints: Long): PlaceableBase
}

/** Placeable: `e` width, `f` height. */
open class PlaceableBase(@JvmField val real: RealPlaceable) {
    /**
     * Width and height are copied once, when the wrapper is built, and do not follow the real
     * placeable afterwards.
     */
    @JvmField val e = real.width
    @JvmField val f = real.height
}

/** A measure result, as MeasureScope.h0 gives it. */
class MeasureResultHolder(@JvmField val real: MeasureResult) : MeasureResult by real

/** LayoutModifierNode under the app's name: `d` measures with our scope and measurable. */
interface MeasuringNode : LayoutModifierNode {
    /**
     * Receives the library scope and measurable wrapped in the app's types, along with the packed
     * constraints.
     */
    fun d(receiver: MeasureScopeBase, measurable: MeasurableBase, constraints: Long): MeasureResultHolder

    /**
     * Every measure pass builds a new MeasureScope and Measurable wrapper and packs the
     * constraints, so d never handles library types directly.
     */
    override fun RealMeasureScope.measure(measurable: RealMeasurable, constraints: RealConstraints): MeasureResult =
        d(MeasureScope(this), Measurable(measurable), ConstraintsKt.pack(constraints))
}

/** Constraints helpers: `i` offset, `g`/`f` constrain width/height, `b` Constraints() with defaults. */
object ConstraintHelpers {
    @JvmStatic
    fun i(horizontal: Int, vertical: Int, packed: Long): Long = ConstraintsKt.i(horizontal, vertical, packed)

    /**
     * Clamps width into minWidth..maxWidth of the unpacked constraints. For example, 500 with
     * bounds 0..320 gives 320, and 10 with bounds 48..320 gives 48.
     */
    @JvmStatic
    fun g(width: Int, packed: Long): Int = ConstraintsKt.unpack(packed).let { width.coerceIn(it.minWidth, it.maxWidth) }

    /**
     * Clamps height into minHeight..maxHeight the same way: 900 with bounds 0..600 gives 600.
     */
    @JvmStatic
    fun f(height: Int, packed: Long): Int = ConstraintsKt.unpack(packed).let { height.coerceIn(it.minHeight, it.maxHeight) }

    /** Constraints(minWidth, maxWidth, …); a bit of mask (1 minWidth … 8 maxHeight) leaves that bound at its default. */
    @JvmStatic
    fun b(minWidth: Int, maxWidth: Int, mask: Int): Long = ConstraintsKt.pack(
        RealConstraints(
            minWidth = if (mask and 1 != 0) 0 else minWidth,
            maxWidth = if (mask and 2 != 0) RealConstraints.Infinity else maxWidth,
        ),
    )
}

/** Constraints packed from four bounds. */
object LongPacking {
    /**
     * The real Constraints constructor applies its own checks on the four bounds before packing.
     */
    @JvmStatic
    fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        ConstraintsKt.pack(RealConstraints(minWidth, maxWidth, minHeight, maxHeight))
}

/** Merged placement lambdas; kind 2 places PaddingModifier's child at its start and top padding. */
class PlacementLambda(private val kind: Int, private val owner: Any?, private val placeable: Any?) : UnaryCallback {
    /**
     * The value must be the real placement scope. Kind 2 is the only case; any other kind throws
     * IllegalStateException when placement runs.
     */
    override fun k(value: Any?): Any? {
        val scope = value as RealPlaceable.PlacementScope
        when (kind) {
            2 -> {
                // The node's padding fields are read at placement time, so the values placed are
                // the node's current ones.
                val node = owner as PaddingModifier
                val child = (placeable as PlaceableBase).real
                with(scope) {
                    // The padding is stored in dp and converted with the scope's density. At
                    // density 2.625, 8 dp becomes 21 px.
                    val x = node.start.dp.roundToPx()
                    val y = node.top.dp.roundToPx()
                    // placeRelative mirrors x in a right-to-left layout, so start padding lands on
                    // the right. place always measures x from the left edge.
                    if (node.directional) child.placeRelative(x, y) else child.place(x, y)
                }
            }
            else -> throw IllegalStateException("No placement $kind")
        }
        return kotlin.Unit
    }
}

/** Modifier.padding's element: makes and updates a PaddingModifier node (foundation's PaddingElement). */
class PaddingElement(
    private val start: Float,
    private val top: Float,
    private val end: Float,
    private val bottom: Float,
    private val rtlAware: Boolean,
) : ModifierNodeElement<PaddingModifier>() {
    /**
     * Runs when the element is constructed, so a negative padding throws IllegalArgumentException
     * before any node exists.
     */
    init {
        require(start >= 0f && top >= 0f && end >= 0f && bottom >= 0f) { "Padding must be non-negative" }
    }

    /**
     * A new node starts with default fields and is then filled by update, so creating and updating
     * a node set the same values.
     */
    override fun create(): PaddingModifier = PaddingModifier().also(::update)

    /**
     * Copies all five values on every update. rtlAware goes into directional, which placement kind
     * 2 reads.
     */
    override fun update(node: PaddingModifier) {
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        node.directional = rtlAware
    }

    /**
     * Compose compares elements to decide whether to call update. An element equal to the previous
     * one in all five values skips the update.
     */
    override fun equals(other: Any?): Boolean = other is PaddingElement && start == other.start && top == other.top &&
        end == other.end && bottom == other.bottom && rtlAware == other.rtlAware

    /**
     * Combines the five fields with multiply-by-31 steps, so elements that are equal under equals
     * also hash alike.
     */
    override fun hashCode(): Int = (((start.hashCode() * 31 + top.hashCode()) * 31 + end.hashCode()) * 31 + bottom.hashCode()) * 31 + rtlAware.hashCode()
}

/** A placeable with a size and nothing to place (ui's EmptyPlaceable). */
private class EmptyPlaceable(width: Int, height: Int) : RealPlaceable() {
    init {
        // Setting measuredSize makes width and height report the given size, even though nothing
        // is ever drawn.
        measuredSize = IntSize(width, height)
    }

    /**
     * Placing does nothing; the placeable only takes up space.
     */
    override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (androidx.compose.ui.graphics.GraphicsLayerScope.() -> kotlin.Unit)?) {}

    /**
     * Has no alignment lines, so every query returns AlignmentLine.Unspecified.
     */
    override fun get(alignmentLine: AlignmentLine): Int = AlignmentLine.Unspecified
}

/** A fixed-size placeable of an intrinsic measurement; [variant] tells which of the three merged copies made it. */
class FixedSizePlaceable(width: Int, height: Int, @JvmField val variant: Int) : Placeable(EmptyPlaceable(width, height))

/** An intrinsic measurable as IntrinsicSizeWrapper wraps and is one: its intrinsics, parent data and a measure. */
interface IntrinsicMeasurable {
    fun getParentData(): Any?

    fun minIntrinsicWidth(height: Int): Int

    fun minIntrinsicHeight(width: Int): Int

    fun maxIntrinsicWidth(height: Int): Int

    fun maxIntrinsicHeight(width: Int): Int

    /**
     * Takes packed constraints like MeasurableBase.e, but returns the app's Placeable type.
     */
    fun measure(constraints: Long): Placeable
}

/** The three merged copies of ui's IntrinsicMinMax and IntrinsicWidthHeight. */
enum class IntrinsicDimension { Min, Max }

/**
 * Has the same two values as IntrinsicDimension, but the three enums are distinct types, so a
 * value of one cannot be passed where another is expected.
 */
enum class IntrinsicDimension2 { Min, Max }

enum class IntrinsicDimension3 { Min, Max }

/**
 * Chooses the axis an intrinsic query is about; the numbered copies repeat it as separate types.
 */
enum class IntrinsicSizeType { Width, Height }

enum class IntrinsicSizeType2 { Width, Height }

enum class IntrinsicSizeType3 { Width, Height }

/** Placeable.PlacementScope as CircularLayout receives it; `i` places a placeable. */
class PlacementScope(@JvmField val real: RealPlaceable.PlacementScope) {
    companion object {
        /**
         * Uses the real scope's place, which keeps x from the left edge even in a right-to-left
         * layout.
         */
        @JvmStatic
        fun i(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) = with(scope.real) { placeable.real.place(x, y) }
    }
}

/**
 * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2. The Long result is then
 * narrowed to Int, which keeps only its low 32 bits.
 */
object NumberUtils {
    @JvmStatic
    fun roundToInt(value: Double): Int = Math.round(value).toInt()
}

// Scroll (NodeElement2): foundation's ScrollingLayoutElement and its node

/** The state a scroll node reads (ScrollState; ScrollStateHolder is one). */
interface NodeState {
    /**
     * Read on every measure and semantics pass of the node.
     */
    val scrollState: ScrollState
}

/**
 * The scroll layout (foundation's ScrollNode): measures its content without a bound along the
 * scroll axis, keeps the state's extent, places the content shifted by the scroll value, and
 * reports the scroll range to accessibility. [enabled] is true for a vertical scroll.
 */
class StateNode : Node(), LayoutModifierNode, SemanticsModifierNode {
    /**
     * Must be set before the first measure or semantics pass. Both read it with !! and throw
     * NullPointerException while it is null.
     */
    @JvmField var state: NodeState? = null
    /**
     * true measures and scrolls vertically, false horizontally. The same flag chooses which
     * semantics range is set.
     */
    @JvmField var enabled = false

    override fun RealMeasureScope.measure(measurable: RealMeasurable, constraints: RealConstraints): MeasureResult {
        val scroll = state!!.scrollState
        val vertical = enabled
        // The scroll axis is left unbounded so the child can be as long as its content. A vertical
        // scroll keeps maxWidth and lifts maxHeight to Infinity, and a horizontal scroll does the
        // reverse.
        val child = measurable.measure(
            constraints.copy(
                maxHeight = if (vertical) RealConstraints.Infinity else constraints.maxHeight,
                maxWidth = if (vertical) constraints.maxWidth else RealConstraints.Infinity,
            ),
        )
        // The node itself never exceeds the incoming maxima, although the child may.
        val width = child.width.coerceAtMost(constraints.maxWidth)
        val height = child.height.coerceAtMost(constraints.maxHeight)
        // side is how far the content overflows the viewport. A 1200 px tall child in a 500 px
        // viewport gives 700, and content that fits gives 0.
        val side = if (vertical) child.height - height else child.width - width
        // Passes the overflow and the viewport length to the scroll state before placement,
        // through ScrollHelpers.setExtent.
        ScrollHelpers.setExtent(scroll, side, if (vertical) height else width)
        return layout(width, height) {
            // The scroll value is clamped into 0..side and then negated. Scrolling 300 of a 700 px
            // overflow places the child at -300, and a value beyond a shrunk overflow is held at
            // the new end. Because the value is read inside the placement block, a scroll change
            // re-runs placement without remeasuring.
            val offset = -scroll.value.coerceIn(0, side)
            // The offset is applied only on the scroll axis. placeRelativeWithLayer mirrors
            // horizontally in a right-to-left layout and draws the child in its own graphics
            // layer.
            child.placeRelativeWithLayer(if (vertical) 0 else offset, if (vertical) offset else 0)
        }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        val scroll = state!!.scrollState
        // Marks the node as a traversal group, so accessibility services visit the scrolled
        // children together.
        isTraversalGroup = true
        // Kind 0 reads the current value and kind 1 the maximum. Both are read each time the range
        // is queried, not once here.
        val range = ScrollAxisRange(ScrollValue(scroll, 0), ScrollValue(scroll, 1))
        // The casts require each callback to return a Number, and ScrollValue always returns a
        // Float.
        val real = androidx.compose.ui.semantics.ScrollAxisRange(
            { (range.value.get() as Number).toFloat() },
            { (range.maxValue.get() as Number).toFloat() },
        )
        // Only the range for the scroll axis is set; the other axis gets none.
        if (enabled) verticalScrollAxisRange = real else horizontalScrollAxisRange = real
    }
}

/** A scroll state's value (kind 0) or extent (kind 1), read when it is called. */
class ScrollValue(private val state: ScrollState, private val kind: Int) : Callback {
    /**
     * Any kind other than 0 reads maxValue. The state is read on every call, so the result follows
     * the live scroll.
     */
    override fun get(): Any? = if (kind == 0) state.value.toFloat() else state.maxValue.toFloat()
}

// Semantics (StateBoundElement): ui's ClearAndSetSemanticsElement

/** A semantics modifier: the configuration it makes. */
interface SemanticsProvider {
    fun semanticsConfig(): SemanticsConfig
}

/** The properties a semantics block sets (a mirror of SemanticsConfiguration), under SemanticsReceiver's `a`. */
class SemanticsConfig : SemanticsReceiver {
    @JvmField var mergeDescendants = false
    @JvmField var clearingSemantics = false
    /**
     * A LinkedHashMap keeps properties in the order they were first set. Setting a key again
     * replaces its value without moving it.
     */
    @JvmField val properties = LinkedHashMap<SemanticsKey, Any?>()

    /**
     * A later write to the same key replaces the earlier value.
     */
    override fun a(key: SemanticsKey, value: Any?) {
        properties[key] = value
    }
}

/** The semantics node (ui's CoreSemanticsModifierNode): merges or clears its descendants' semantics, and runs [configure]. */
class ConfigNode(private val mergeDescendants: Boolean, private val clearing: Boolean, @JvmField var configure: UnaryFunction) :
    Node(), SemanticsModifierNode {
    override val shouldMergeDescendantSemantics: Boolean get() = mergeDescendants

    override val shouldClearDescendantSemantics: Boolean get() = clearing

    /**
     * Each semantics pass hands configure a new SemanticsConfig that carries the node's two flags.
     * The properties set on it stay in that object; nothing here copies them into the
     * SemanticsPropertyReceiver.
     */
    override fun SemanticsPropertyReceiver.applySemantics() {
        configure.invoke(SemanticsConfig().also { it.mergeDescendants = mergeDescendants; it.clearingSemantics = clearing })
    }
}

// Focus (CoordinatedListener): ui's FocusRequesterNode

/** A node a focus requester can move focus to. */
interface CoordinatorCallback : FocusRequesterModifierNode

/** The nodes registered with a requester. */
class NodeRegistry {
    /**
     * Keeps registration order, and requestFocus tries the nodes in that order.
     */
    @JvmField val nodes = ArrayList<CoordinatorCallback>()

    /**
     * The cast throws ClassCastException for a node that isn't a CoordinatorCallback. Registering
     * the same node twice adds it twice.
     */
    fun register(node: Any) {
        nodes += node as CoordinatorCallback
    }

    /**
     * minus-assign removes only the first matching entry, so a node registered twice stays in the
     * list once.
     */
    fun unregister(node: Any) {
        nodes -= node as CoordinatorCallback
    }
}

/** A focus requester (ui's FocusRequester): its nodes, and focus moved to the first that takes it. */
open class AppFocusRequester {
    @JvmField val registry = NodeRegistry()

    fun requestFocus(): Boolean {
        // With no node registered, this throws IllegalStateException instead of returning false.
        check(registry.nodes.isNotEmpty()) { "FocusRequester is not initialized" }
        // any stops at the first node that accepts focus, so later nodes are not asked. The result
        // is false only when every node refuses.
        return registry.nodes.any { it.requestFocus() }
    }
}

// Size changes (SizeChangedElement): ui's OnSizeChangedModifier

/** The size-change node: calls [s] with the new size when a measure changes it; [t] is the last size reported. */
class SizeChangedNode : LifecycleNode(), LayoutAwareModifierNode {
    /**
     * Must be set before the first remeasure that changes the size, because onRemeasured calls it
     * through !!.
     */
    @JvmField var s: UnaryCallback? = null
    /**
     * Starts at 0, which equals the packed form of a 0 by 0 size, so a first measure at zero size
     * reports nothing.
     */
    @JvmField var t: Long = 0L

    override fun onRemeasured(size: IntSize) {
        // Width goes into the high 32 bits and height into the low 32. Masking keeps the height's
        // sign bits out of the width half, so 1080 by 600 packs to (1080 shl 32) or 600.
        val packed = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
        // Only a size that differs from the last one reported is passed on; remeasuring at the
        // same size stays silent.
        if (packed != t) {
            s!!.k(size)
            // Updated only after the callback returns, so if the callback throws, the same size is
            // reported again at the next remeasure.
            t = packed
        }
    }
}

// Draw cache (CacheDrawNode): ui's CacheDrawModifierNodeImpl

/** ObserverModifierNode: `a` is called when the reads it observed change. */
interface ObserverNode : ObserverModifierNode {
    /**
     * Runs whenever a read recorded through NodeHelpers.D on this node changes.
     */
    fun a()

    override fun onObservedReadsChanged() = a()
}

/** What a draw cache is built for: `b` density, `c` size (packed), the layout direction. */
interface DrawCacheParams {
    fun b(): DensityValue

    fun c(): Long

    fun getLayoutDirection(): LayoutDirectionHolder
}

/** A draw node that caches what it draws: `N` draws, `F0` measure result changed, `L` drops the cache. */
interface DrawingNode : DrawModifierNode {
    fun N(scope: ContentDrawScopeHolder)

    /**
     * F0 and L do nothing unless a node overrides them.
     */
    fun F0() {}

    fun L() {}

    /**
     * Each draw wraps the real ContentDrawScope in a new holder before calling N.
     */
    override fun ContentDrawScope.draw() = N(ContentDrawScopeHolder(this))

    /**
     * Compose calls this after the node's measure result changes, and it forwards to F0.
     */
    override fun onMeasureResultChanged() = F0()
}

/** LayoutDirection. */
class LayoutDirectionHolder(@JvmField val real: LayoutDirection)

/** ContentDrawScope as a draw block receives it. */
class ContentDrawScopeHolder(@JvmField val real: ContentDrawScope)

/** The draw result: [f] draws (it receives an ContentDrawScopeHolder). */
class DrawResultHolder(@JvmField val f: UnaryCallback)

/**
 * The scope a draw cache is built in (ui's CacheDrawScope): [e] what it is built for, [f] the draw
 * result that onDrawWithContent or onDrawBehind sets.
 */
class DrawCacheScope : androidx.compose.ui.unit.Density {
    /**
     * Must be set before size, density, fontScale or layoutDirection is read, because each of them
     * reads it through !!.
     */
    @JvmField var e: DrawCacheParams? = null
    /**
     * Holds the result made by the latest onDrawWithContent or onDrawBehind call; each call
     * replaces it.
     */
    @JvmField var f: DrawResultHolder? = null

    /**
     * density and fontScale are read from e on every access, not cached.
     */
    override val density: Float get() = e!!.b().real.density

    override val fontScale: Float get() = e!!.b().real.fontScale

    /**
     * Rebuilt on every read from the packed value c, using PackedOffset.x as width and
     * PackedOffset.y as height.
     */
    val size: androidx.compose.ui.geometry.Size get() = e!!.c().let { androidx.compose.ui.geometry.Size(PackedOffset.x(it), PackedOffset.y(it)) }

    val layoutDirection: LayoutDirection get() = e!!.getLayoutDirection().real

    /**
     * The block is stored, not run. It runs later, when f's callback is invoked with a
     * ContentDrawScopeHolder; any other argument throws ClassCastException.
     */
    fun onDrawWithContent(block: ContentDrawScope.() -> kotlin.Unit): DrawResultHolder =
        DrawResultHolder(UnaryCallback { (it as ContentDrawScopeHolder).real.block(); kotlin.Unit }).also { f = it }

    /**
     * The block draws first and the content after it, so whatever the block paints sits behind the
     * content.
     */
    fun onDrawBehind(block: DrawScope.() -> kotlin.Unit): DrawResultHolder = onDrawWithContent {
        block()
        drawContent()
    }
}

/** Merged Function0 lambdas; kind 3 runs a draw-cache node's block in its cache scope. */
class CacheBuildLambda(private val kind: Int, private val owner: Any?, private val scope: Any?) : () -> Any? {
    /**
     * Kind 3 is the only case. owner must be a CacheDrawNode, and scope is passed to that node's
     * block u.
     */
    override fun invoke(): Any? {
        when (kind) {
            3 -> (owner as CacheDrawNode).u.k(scope)
            else -> throw IllegalStateException("No block $kind")
        }
        return kotlin.Unit
    }
}

/** Modifier.drawWithCache's element: a CacheDrawNode over a new cache scope. */
class CacheDrawElement(private val block: UnaryCallback) : ModifierNodeElement<CacheDrawNode>() {
    /**
     * Each node gets its own new DrawCacheScope, so nodes made from equal elements share no draw
     * result.
     */
    override fun create(): CacheDrawNode = CacheDrawNode(DrawCacheScope(), block)

    override fun update(node: CacheDrawNode) {
        node.u = block
        // The new block is stored before L0 runs, so L0 already works with it.
        node.L0()
    }

    /**
     * Elements are equal only when their blocks are equal, so a block that is a new object at each
     * composition leads to an update each time, unless its equals says otherwise.
     */
    override fun equals(other: Any?): Boolean = other is CacheDrawElement && other.block == block

    override fun hashCode(): Int = block.hashCode()
}

/** Node helpers: observeReads (`D`) and updateChangedFlags (`O`). */
object NodeHelpers {
    /**
     * Records the state reads block makes for node. When any of them changes, Compose calls
     * onObservedReadsChanged, which ObserverNode forwards to a.
     */
    @JvmStatic
    fun <T> D(node: T, block: () -> Any?) where T : UiModifier.Node, T : ObserverModifierNode = node.observeReads { block() }

    @JvmStatic
    fun O(flags: Int): Int = ComposerFlags.updateChangedFlags(flags)
}

/** A node's layout node, as a draw cache reads it: `C` density, `D` layout direction. */
class NodeLayout(@JvmField val C: DensityValue, @JvmField val D: LayoutDirectionHolder)

/** A node's coordinator: `g` the measured size, packed. */
class NodeCoordinator(@JvmField val g: Long)

object NodeLookup {
    /**
     * requireDensity and requireLayoutDirection throw while the node is detached, so this may only
     * be called on an attached node.
     */
    @JvmStatic
    fun layout(node: UiModifier.Node) = NodeLayout(DensityValue(node.requireDensity()), LayoutDirectionHolder(node.requireLayoutDirection()))

    /**
     * Packs the size the same way as SizeChangedNode, width high and height low.
     * requireLayoutCoordinates throws while the node is detached.
     */
    @JvmStatic
    fun coordinator(node: UiModifier.Node): NodeCoordinator =
        node.requireLayoutCoordinates().size.let { NodeCoordinator((it.width.toLong() shl 32) or (it.height.toLong() and 0xFFFFFFFFL)) }

    @JvmStatic
    fun invalidateDraw(node: DrawModifierNode) = node.invalidateDraw()
}

// BlockValueElement: a ModifierNodeElement over a block whose node keeps the block's value of a source

/** The source the block reads, and the value it gives. */
interface ValueSource

interface DerivedValue

/** The node of BlockValueElement: [v] the block, [w] its source once set, [u] the block's value of it; `M0` redraws. */
class DerivedValueNode(initial: Any?) : LifecycleNode(), DrawModifierNode {
    /**
     * The constructor argument is cast here, so anything that is neither null nor a DerivedValue
     * throws ClassCastException.
     */
    @JvmField var u: DerivedValue? = initial as DerivedValue?
    @JvmField var v: UnaryCallback? = null
    /**
     * null until a source is set.
     */
    @JvmField var w: ValueSource? = null

    /**
     * Asks Compose to draw this node again.
     */
    fun M0() = invalidateDraw()

    /**
     * Draws only the content, with nothing of the node's own.
     */
    override fun ContentDrawScope.draw() = drawContent()
}

// Draggable anchors (LayoutElement): material3's DraggableAnchorsElement

/** AnchoredDraggableState. */
class DraggableStateHolder(@JvmField val real: AnchoredDraggableState<Any?>)

/** Unknown owner and current value of LayoutState. */
interface LayoutStateOwner

interface LayoutStateValue

/** The anchors node: the state, the anchors block (size, constraints) and the orientation. */
class DraggableAnchorsNode : LifecycleNode() {
    @JvmField var s: DraggableStateHolder? = null
    @JvmField var t: Lambda2? = null
    /**
     * null until set; Horizontal or Vertical is the axis the drags move along.
     */
    @JvmField var u: Orientation? = null
}

// ---------------------------------------------------------------------------------------------
// Text, input and selection

/** A context menu entry (foundation's TextContextMenuComponent): its key. */
open class ContextMenuEntry(@JvmField val key: Any?)

/** Outlined `sb.append(value).append(end).toString()`. */
object StringBuilders {
    /**
     * Appends the Int in decimal and then end, so 42 and ')' on a builder holding "w(" give
     * "w(42)". The builder passed in is changed; it isn't copied.
     */
    @JvmStatic
    fun appendAndClose(sb: StringBuilder, value: Int, end: Char): String = sb.append(value).append(end).toString()
}

object Transactions {
    /**
     * A Float is appended as Float.toString writes it, so 1.5f gives "1.5" and 2f gives "2.0".
     */
    @JvmStatic
    fun finishWithFloat(sb: StringBuilder, value: Float, end: Char): String = sb.append(value).append(end).toString()

    @JvmStatic
    fun finishWithInt(sb: StringBuilder, value: Int, end: Char): String = StringBuilders.appendAndClose(sb, value, end)
}

/** The legacy text input adapter that owns localToScreen. */
class LegacyTextInputAdapter

/** A legacy text input node: its layout coordinates, in a state. */
class LegacyInputNode(@JvmField val sessionState: StateHolder)

/** A transform matrix's values. */
class TransformMatrix(@JvmField val values: FloatArray)

/** LayoutCoordinates: whether attached, and local-to-screen transform of a matrix. */
class Coordinates(@JvmField val real: LayoutCoordinates) {
    fun isAttached(): Boolean = real.isAttached

    /**
     * Compose's Matrix wraps the given array, and transformToScreen changes it in place. values
     * must hold the 16 entries of a 4x4 matrix and afterwards holds the local-to-screen transform.
     */
    fun transformToScreen(values: FloatArray) = real.transformToScreen(Matrix(values))
}

/** TextInputService as an input session starts and stops it: it restarts the view's input connection. */
class ViewInputService(@JvmField val view: View) {
    /**
     * Looked up on every access. When the context has no InputMethodManager, start and stop only
     * change active.
     */
    private val inputMethods: InputMethodManager? get() = view.context.getSystemService(InputMethodManager::class.java)

    @JvmField var active = false

    /**
     * Both start and stop flip active and then restart the view's input, which makes the input
     * method ask the view for a new connection.
     */
    fun startInput() {
        active = true
        inputMethods?.restartInput(view)
    }

    fun stopInput() {
        active = false
        inputMethods?.restartInput(view)
    }
}

/** PlatformTextInputMethodRequest. */
class InputRequestHolder(@JvmField val real: PlatformTextInputMethodRequest)

/** An input method session of a request: its input connection while it is not disposed. */
class InputSession(private val request: InputRequestHolder) {
    @JvmField var disposed = false

    /**
     * After dispose every call returns null, so the input method gets no connection. Before
     * dispose, the request creates the connection and fills outAttributes.
     */
    fun createInputConnection(outAttributes: EditorInfo): InputConnection? =
        if (disposed) null else request.real.createInputConnection(outAttributes)

    /**
     * Only marks the session as disposed; a connection already handed out is not closed here.
     */
    fun dispose() {
        disposed = true
    }
}

/** Merged session initializers; kind 2 makes the input session of a request. */
class SessionInitializer(private val kind: Int, private val request: Any?, private val binder: Any?) : (Any?) -> Any? {
    /**
     * Kind 2 is the only case and requires request to be an InputRequestHolder. Any other kind
     * throws IllegalStateException.
     */
    override fun invoke(scope: Any?): Any? = when (kind) {
        2 -> InputSession(request as InputRequestHolder)
        else -> throw IllegalStateException("No initializer $kind")
    }
}

/** Merged session bodies; kind 4 starts input and keeps it until cancelled, then disposes the session and stops input. */
class SessionBody(private val kind: Int, private val value: Any?, private val binder: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(session: Any?): Any? {
        // Only kind 4 runs; any other kind throws IllegalStateException before input starts.
        check(kind == 4) { "No session body $kind" }
        val owner = binder as ViewBinder
        // Nothing here resumes the continuation, so the coroutine stays suspended until it is
        // cancelled, and its handler then does the cleanup.
        return suspendCancellableCoroutine<Nothing> { continuation ->
            owner.state.startInput()
            // On cancellation the session is disposed before input stops, so a connection
            // requested during stopInput's restart gets null from the session.
            continuation.invokeOnCancellation {
                (session as InputSession).dispose()
                owner.state.stopInput()
            }
        }
    }
}

/* SuspendValueBlock (kind 14, the session body) is in LibraryParts.kt with kind 5. */

/** A running session: its job and value. */
class SessionHandle(@JvmField val job: Job, @JvmField val value: Any?)

/** The selection behaviours (foundation's PlatformSelectionBehaviorsImpl): locales, a lock and the last classification. */
class SelectionBehaviors(private val locales: LocaleList) {
    /**
     * A Mutex wrapper that serialises the suggestion work through f and b.
     */
    @JvmField val e = SelectionLock()
    /**
     * Made by BooleanHolder.create with null. The companion's a stores each new classification in
     * it.
     */
    @JvmField val g: MutableStateHolder = BooleanHolder.create(null)

    fun b(): LocaleList = locales

    companion object {
        /** Classifies the text in [range] and keeps the result. */
        @JvmStatic
        fun a(holder: SelectionBehaviors, text: CharSequence, range: Long, classifier: TextClassifier) {
            // The range is packed: PackedTextRange.f gives the start index and e the end index for
            // the request, and the holder's locales are the default locales.
            val request = TextClassification.Request.Builder(text, PackedTextRange.f(range), PackedTextRange.e(range)).setDefaultLocales(holder.b()).build()
            // Each call replaces the stored classification with the one for this text and range,
            // so the latest call wins.
            holder.g.setValue(RangeClassification(text, range, classifier.classifyText(request)))
        }
    }
}

/** A mutex with the names SuggestSelectionCoroutine uses: `f` lock, `b` unlock. */
class SelectionLock {
    /**
     * A kotlinx Mutex is not reentrant, so calling f twice from one coroutine without b in between
     * suspends forever.
     */
    private val mutex = Mutex()

    /**
     * Suspends until the mutex is free, then holds it with no owner.
     */
    suspend fun f() = mutex.lock()

    /**
     * unlock throws IllegalStateException when the mutex is not locked, or when it is locked with
     * a different owner.
     */
    fun b(owner: Any?) = mutex.unlock(owner)
}

/** A classification of a text range. */
class RangeClassification(@JvmField val text: CharSequence, @JvmField val range: Long, @JvmField val classification: TextClassification?)

/** Before a selection is suggested: the work stops here if its coroutine was cancelled. */
object CancellationCheck {
    /**
     * Throws CancellationException when the calling coroutine's job is no longer active, and
     * returns at once otherwise.
     */
    @JvmStatic
    suspend fun h() = currentCoroutineContext().ensureActive()
}

/** TextSelection.Request.Builder. */
object SelectionRequests {
    /**
     * Only creates the builder; the caller sets options on it and builds the request.
     */
    @JvmStatic
    fun j(text: CharSequence, start: Int, end: Int) = TextSelection.Request.Builder(text, start, end)
}

object SelectionRequestCompat {
    /**
     * Asks for a classification of the suggested range to come back with the selection result, so
     * classifyText need not be called a second time.
     */
    @JvmStatic
    fun x(builder: TextSelection.Request.Builder): TextSelection.Request.Builder = builder.setIncludeTextClassification(true)
}

// ---------------------------------------------------------------------------------------------
// Animation (animation-core and material3 internals)

interface Transition

/** TwoWayConverter: [toVector], and [b] from a vector back to a value. */
open class StateOwner(@JvmField val toVector: UnaryCallback, @JvmField val b: UnaryCallback)

class ValueConverter(toVector: UnaryCallback, fromVector: UnaryCallback) : StateOwner(toVector, fromVector) {
    /**
     * The cast requires toVector to return a ValueVector, which FLOAT, DP and OFFSET all do.
     */
    fun vectorOf(value: Any?): ValueVector = toVector.k(value) as ValueVector

    companion object {
        /**
         * One-dimensional. Any Number becomes a Float, so an Int 3 becomes a vector holding 3.0,
         * and converting back gives a Float.
         */
        @JvmField val FLOAT = ValueConverter(UnaryCallback { ValueVector((it as Number).toFloat()) }, UnaryCallback { (it as ValueVector).get(0) })

        /**
         * One-dimensional, holding the dp value; converting back makes a new DpValue.
         */
        @JvmField val DP = ValueConverter(UnaryCallback { ValueVector((it as DpValue).value) }, UnaryCallback { DpValue((it as ValueVector).get(0)) })

        /**
         * Two-dimensional: the offset's x and y become dimensions 0 and 1, and converting back
         * packs them again with Packer.pack.
         */
        @JvmField val OFFSET = ValueConverter(
            UnaryCallback { (it as PackedOffset).let { o -> ValueVector(PackedOffset.x(o.packed), PackedOffset.y(o.packed)) } },
            UnaryCallback { (it as ValueVector).let { v -> PackedOffset(Packer.pack(v.get(0), v.get(1))) } },
        )
    }
}

/** An animation's converter and target (animation-core's Animation, as AnimationFlowCollector reads it). */
interface AnimationState {
    fun getConverter(): ValueConverter

    fun getValue(): Any?
}

/**
 * An animation from [initialValue] to [targetValue] (animation-core's TargetBasedAnimation): each
 * dimension of the value runs on [spec] from its start, with its start velocity.
 */
class AnimationPlan(
    private val converter: ValueConverter,
    @JvmField val initialValue: Any?,
    @JvmField val targetValue: Any?,
    private val spec: FloatAnimationSpec,
    initialVelocity: ValueVector,
) : AnimationState {
    /**
     * Start and end are converted once, here, so later changes to the values do not alter the
     * plan.
     */
    private val start = converter.vectorOf(initialValue)
    private val end = converter.vectorOf(targetValue)
    /**
     * The velocity always has the start's size: missing entries are 0 and extra ones are dropped.
     * A one-entry velocity for an offset plan gives (v, 0).
     */
    private val velocity = ValueVector(*FloatArray(start.size()) { if (it < initialVelocity.size()) initialVelocity.get(it) else 0f })

    /**
     * The plan lasts as long as its slowest dimension. A value with no dimensions gives 0 and so
     * is finished at once.
     */
    @JvmField
    val durationNanos: Long = (0 until start.size()).maxOfOrNull { spec.getDurationNanos(start.get(it), end.get(it), velocity.get(it)) } ?: 0L

    override fun getConverter(): ValueConverter = converter

    override fun getValue(): Any? = targetValue

    /**
     * At or past the duration the exact target is returned rather than the spec's last computed
     * value. Before that, each dimension is evaluated separately and converted back through b.
     */
    fun valueAt(playTimeNanos: Long): Any? = if (playTimeNanos >= durationNanos) targetValue else converter.b.k(
        ValueVector(*FloatArray(start.size()) { spec.getValueFromNanos(playTimeNanos, start.get(it), end.get(it), velocity.get(it)) }),
    )

    /**
     * The time is clamped to the duration, so asking after the end gives the velocity at the end.
     */
    fun velocityAt(playTimeNanos: Long): ValueVector =
        ValueVector(*FloatArray(start.size()) { spec.getVelocityFromNanos(playTimeNanos.coerceAtMost(durationNanos), start.get(it), end.get(it), velocity.get(it)) })

    fun isFinished(playTimeNanos: Long): Boolean = playTimeNanos >= durationNanos
}

/** An animation spec of one dimension (AnimationSpec). */
class TweenConfig(@JvmField val spec: FloatAnimationSpec)

/** The magnifier's spring. */
object SpringDefaults {
    /**
     * A spring with the library's default stiffness and damping; values within 0.01 of the target
     * count as settled.
     */
    @JvmField val spring = TweenConfig(FloatSpringSpec(visibilityThreshold = 0.01f))
}

/**
 * material3's button elevation specs. The app's labels are the other way round from the
 * library's: OUTGOING is the library's incoming spec, INCOMING its outgoing one, and HOVER_INCOMING
 * its hovered outgoing one.
 */
object ElevationSpecs {
    @JvmField val OUTGOING = TweenConfig(FloatTweenSpec(120, 0, FastOutSlowInEasing))
    /**
     * The curve (0.4, 0, 0.6, 1) eases in and out symmetrically. INCOMING runs it for 150 ms and
     * HOVER_INCOMING for 120 ms, and all three specs start with no delay.
     */
    @JvmField val INCOMING = TweenConfig(FloatTweenSpec(150, 0, CubicBezierEasing(0.4f, 0f, 0.6f, 1f)))
    @JvmField val HOVER_INCOMING = TweenConfig(FloatTweenSpec(120, 0, CubicBezierEasing(0.4f, 0f, 0.6f, 1f)))
}

/** A button's elevations, as an elevation animation reads them (material3's ButtonElevation). */
class ElevationConfig(@JvmField val hoveredElevation: Float)

/**
 * These are aliases, so HoverEnter and DragStart are the library classes themselves and match in
 * is checks exactly like them.
 */
typealias HoverEnter = HoverInteraction.Enter
typealias DragStart = DragInteraction.Start

/** A press at a packed position. */
fun PressStart(position: Long) = PressStart(Offset(PackedOffset.x(position), PackedOffset.y(position)))

/** A boxed packed Offset, as an animation's value. */
typealias AnimationValue = PackedOffset

/** A boxed packed Size. */
class PackedSize(@JvmField val packed: Long)

/** A MutableState, as AnimatedValueHolder and the accessibility listener name it. */
interface MutableValue : MutableStateHolder

/** A State, as DragAnimationCoroutine reads it. */
interface StateReader : StateHolder

/** The animation state that a frame updates (SpringParams; AnimationStateData is one). */
interface SpringParams

/** Merged Function0 lambdas; kind 1 marks an animation state as not running (an AnimationScope's onCancel). */
class AnimationCallback(private val kind: Int, private val target: Any?) : Callback {
    /**
     * Kind 1 is the only case; target must be an AnimationStateData, and its running flag is
     * cleared.
     */
    override fun a(): Any? {
        when (kind) {
            1 -> (target as AnimationStateData).running = false
            else -> throw IllegalStateException("No callback $kind")
        }
        return kotlin.Unit
    }
}

/** A one-argument function, as an animation frame callback (kotlin's Function1). */
interface CacheCallback : UnaryFunction

/** Kotlin's Ref.ObjectRef and Ref.BooleanRef. */
class ObjectRef {
    /**
     * A mutable box lets a lambda and its caller share one value; element starts as null and value
     * as false.
     */
    @JvmField var element: Any? = null
}

class BooleanBox {
    @JvmField var value = false
}

/** Why an animation ended (AnimationEndReason) and what it ended with (AnimationResult). */
enum class AnimationStopReason { BoundReached, Finished }

class AnimationOutcome(@JvmField val endState: AnimationStateData, @JvmField val endReason: AnimationStopReason)

object VectorUtils {
    @JvmStatic
    fun copy(vector: ValueVector): ValueVector = vector.copy()
}

/**
 * Compose's Animatable, as the app's animation lambdas drive it: the value's state, its
 * target and whether it runs; an animation runs in an ObservedRunCoroutine.
 */
open class Animatable(initialValue: Any?, @JvmField val converter: ValueConverter) {
    /**
     * The velocity starts as the zero vector for the initial value's number of dimensions.
     */
    @JvmField val internalState = AnimationStateData(converter, initialValue, converter.vectorOf(initialValue).zero(), Long.MIN_VALUE, Long.MIN_VALUE, false)
    /**
     * Holds the value the Animatable is heading to; snapTo sets it together with the value.
     */
    @JvmField val targetState: MutableStateHolder = BooleanHolder.create(initialValue)
    @JvmField val runningState: MutableStateHolder = BooleanHolder.create(false)

    val value: Any? get() = internalState.valueState.getValue()

    /** Sets the value at once, ending a running animation; the completion comes first, as the lambdas call it. */
    fun snapTo(completion: CoroutineContinuation?, value: Any?): Any? {
        // Ending first zeroes the velocity and clears running, so a later animateTo starts from
        // rest.
        endAnimation(this)
        internalState.valueState.setValue(value)
        // Setting the value and the target together leaves the Animatable at rest on value.
        targetState.setValue(value)
        // Finishes without suspending and returns Unit.
        return kotlin.Unit
    }

    /**
     * Hands its own continuation to the companion's animateTo with no frame block, and suspends
     * only if the frames do.
     */
    suspend fun animateTo(targetValue: Any?, spec: TweenConfig): Any? =
        suspendCoroutineUninterceptedOrReturn { animateTo(this, targetValue, spec, null, it, 0) }

    companion object {
        /**
         * Used when no block is given, so frames still update the state but nothing else runs.
         */
        private val noFrameBlock = object : UnaryFunction {
            override fun invoke(value: Any?): Any? = kotlin.Unit
        }

        /** Animates to [targetValue] on [spec]; [block] sees each frame. Returns COROUTINE_SUSPENDED or the AnimationOutcome. */
        @JvmStatic
        fun animateTo(animatable: Animatable, targetValue: Any?, spec: TweenConfig?, block: UnaryFunction?, completion: CoroutineContinuation, mask: Int): Any? {
            val state = animatable.internalState
            // The plan starts from the current value and the current velocity, and falls back to
            // the magnifier spring when spec is null. After snapTo the velocity is zero.
            val plan = AnimationPlan(animatable.converter, state.valueState.getValue(), targetValue, (spec ?: SpringDefaults.spring).spec, state.velocityVector)
            // The velocity vector is converted into a value with b before it goes to the run
            // coroutine.
            val velocity = animatable.converter.b.k(state.velocityVector)
            return ObservedRunCoroutine(animatable, velocity, plan, Long.MIN_VALUE, block ?: noFrameBlock, null).invoke(completion)
        }

        @JvmStatic
        fun endAnimation(animatable: Animatable) {
            animatable.internalState.velocityVector = animatable.internalState.velocityVector.zero()
            animatable.internalState.running = false
            animatable.runningState.setValue(false)
        }
    }
}

typealias DragController = Animatable

/** An Animatable's per-frame callback: copies the frame into the Animatable's state, then calls the block. */
class AnimationFrameCallback(
    private val controller: Animatable,
    private val endState: AnimationStateData,
    private val block: UnaryFunction,
    private val boundReached: BooleanBox,
    private val kind: Int,
) : UnaryFunction {
    override fun invoke(value: Any?): Any? {
        val frame = value as AnimatedValueHolder
        // The frame is copied into the Animatable's state first and then into endState, so both
        // hold the same frame before the block runs.
        controller.internalState.copyFrom(frame)
        endState.copyFrom(frame)
        // block receives the Animatable, not the frame.
        block.invoke(controller)
        return kotlin.Unit
    }
}

/** Coroutine helpers of the animation lambdas. */
object CoroutineHelpers {
    @JvmStatic
    fun throwOnFailure(result: Any?) = ResultUtils.throwOnFailure(result)

    /**
     * Runs [animation] on [state] frame by frame (animation-core's AnimationState.animate): the first
     * frame starts it, each frame updates the scope and calls [block], until it finishes or is
     * cancelled. Returns COROUTINE_SUSPENDED or kotlin.Unit.
     */
    @JvmStatic
    fun animate(state: AnimationStateData, animation: AnimationPlan, startTime: Long, block: UnaryFunction, completion: CoroutineContinuation): Any? =
        (suspend { animateFrames(state, animation, startTime, block) }).startCoroutineUninterceptedOrReturn(completion)

    private suspend fun animateFrames(state: AnimationStateData, animation: AnimationPlan, startTime: Long, block: UnaryFunction): Any? {
        // The collector stores the AnimatedValueHolder here on the first frame, and both the frame
        // loop and the cancel path read it from this box.
        val holderRef = ObjectRef()
        // Taken before any frame runs, so it holds the velocity the run started with.
        val velocity = state.velocityVector.copy()
        try {
            // Long.MIN_VALUE means no start time is known, so the first frame's time is used.
            // Otherwise the first step runs at once with the given start time, without waiting for
            // a frame.
            if (startTime == Long.MIN_VALUE) {
                withFrameNanos { AnimationFlowCollector(holderRef, state.valueState.getValue(), animation, velocity, state, 1f, CacheFrame(block)).invoke(it) }
            } else {
                AnimationFlowCollector(holderRef, state.valueState.getValue(), animation, velocity, state, 1f, CacheFrame(block)).invoke(startTime)
            }
            // Cast without a null check, so the first step must have stored a holder.
            val holder = holderRef.element as AnimatedValueHolder
            // The comparison with true ends the loop when isActive is false or null. Each pass
            // waits for the next frame and advances the animation by it.
            while (holder.isActive.getValue() == true) {
                withFrameNanos { AnimationRunner.runFrame(holder, it, 1f, animation, state, CacheFrame(block)) }
            }
        } catch (e: CancellationException) {
            (holderRef.element as AnimatedValueHolder?)?.takeIf { it.isActive.getValue() == true }?.dispose()
            // On cancellation a still-active holder is disposed and the state is marked not
            // running. The exception is then rethrown, so callers still see the cancellation.
            state.running = false
            throw e
        }
        return kotlin.Unit
    }
}

/** A frame block as a CacheCallback. */
private class CacheFrame(private val block: UnaryFunction) : CacheCallback {
    /**
     * Passes the frame straight to block and returns block's result.
     */
    override fun invoke(value: Any?): Any? = block.invoke(value)
}

// The coroutine names that CounterStepCoroutine shares with DragAnimation and ObservedRun: the
// same declarations as the non-UI pieces make; keep one copy where both are merged.

/** kotlin's SuspendLambda. */
typealias SuspendingLambda = SuspendLambda

/** A function of two arguments (kotlin's Function2). */
typealias BinaryFunction = Function2<Any?, Any?, Any?>

/** Holds COROUTINE_SUSPENDED. */
typealias CoroutineState = CoroutineSingletons

/** A ripple's centre, size and progress. */
class RippleHost {
    /**
     * Progress starts at the float 0 and is the value animateRipple drives.
     */
    @JvmField val progress = Animatable(0f, ValueConverter.FLOAT)
    /**
     * The packed centre x and y that animateRipple sets; 0 until then.
     */
    @JvmField var center = 0L
    @JvmField var size = 0L
}

/** Starts a ripple: sets its centre and size, then runs or snaps its progress to the target. */
object RippleAnimations {
    @JvmField val BASE_FRACTION = 0.3f

    /**
     * Centre and size are stored before the progress changes. When animated, progress runs a 225
     * ms tween with the given easing and no delay, and the result may be COROUTINE_SUSPENDED;
     * otherwise progress jumps to target without suspending.
     */
    @JvmStatic
    fun animateRipple(host: RippleHost, x: Float, y: Float, target: Float, animated: Boolean, size: Long, easing: ModeFunction, completion: CoroutineContinuation): Any? {
        host.center = Packer.pack(x, y)
        host.size = size
        return if (animated) {
            Animatable.animateTo(host.progress, target, TweenConfig(FloatTweenSpec(225, 0, easing)), null, completion, 0)
        } else {
            host.progress.snapTo(completion, target)
        }
    }
}

/** Merged easing functions; kind 0 is linear. */
class ModeFunction(private val kind: Int) : Easing {
    /**
     * Kind 0 returns the fraction unchanged, so 0.25 stays 0.25. Any other kind throws the first
     * time it is used.
     */
    override fun transform(fraction: Float): Float = when (kind) {
        0 -> fraction
        else -> throw IllegalStateException("No easing $kind")
    }
}

/** The pointer-input coroutine a timeout cancels: the continuation waiting for the next event. */
class Subscriber {
    @JvmField var pending: kotlin.coroutines.Continuation<Any?>? = null
}

/** A pointer event wait that timed out (ui's PointerEventTimeoutCancellationException). */
class DelayTimeout(time: Long) : CancellationException("Timed out waiting for $time ms")

/** A packed Velocity, boxed: `a` is the packed value, `d` subtracts two. */
class PackedVelocity(@JvmField val a: Long) {
    companion object {
        /**
         * Subtracts component by component and packs the result again: (3, 4) minus (1, 1) gives
         * (2, 3).
         */
        @JvmStatic
        fun d(first: Long, second: Long): Long = VelocityMath.pack(PackedOffset.x(first) - PackedOffset.x(second), PackedOffset.y(first) - PackedOffset.y(second))
    }
}

/** NestedScrollDispatcher under ScrollingLogic's names: `i` pre-fling, `h` post-fling. */
class FlingDispatcher(@JvmField val real: NestedScrollDispatcher) {
    /**
     * Unpacks available into a Velocity and lets nested scroll parents act before the fling.
     * Returns, packed, the velocity they consumed.
     */
    suspend fun i(available: Long): PackedVelocity = PackedVelocity(packVelocity(real.dispatchPreFling(velocityOf(available))))

    /**
     * Parents get what this fling consumed and what is left over. Returns, packed, what they
     * consumed of the remainder.
     */
    suspend fun h(consumed: Long, available: Long): PackedVelocity = PackedVelocity(packVelocity(real.dispatchPostFling(velocityOf(consumed), velocityOf(available))))

    private fun velocityOf(packed: Long) = Velocity(PackedOffset.x(packed), PackedOffset.y(packed))

    private fun packVelocity(velocity: Velocity) = VelocityMath.pack(velocity.x, velocity.y)
}

/** A scrolling's fling parts (foundation's ScrollingLogic): [f] the nested dispatcher, `a` its own fling. */
class ScrollingLogic(@JvmField val f: FlingDispatcher, private val fling: suspend (Long) -> Long) {
    /**
     * Runs the fling with the given packed velocity and boxes the packed velocity it returns.
     */
    suspend fun a(available: Long): PackedVelocity = PackedVelocity(fling(available))
}

/** The eight default springs of animate*AsState (Float, Dp, Size, Offset, Rect, Int, IntOffset, IntSize), and an interaction source. */
interface SpringConverter

/** A spring spec (animation-core's SpringSpec). */
class SpringSpec(@JvmField val real: androidx.compose.animation.core.SpringSpec<Any?>) : SpringConverter

/** An interaction source. */
class InteractionSourceHolder(@JvmField val real: MutableInteractionSource)

object DefaultConverters {
    /**
     * Every spring uses the library's default stiffness and damping; only the visibility threshold
     * differs.
     */
    private fun of(threshold: Any?) = SpringSpec(spring(visibilityThreshold = threshold))

    @JvmField val a: SpringConverter = of(null)
    /**
     * The Dp spring settles within 0.1 dp, the Size, Offset and Rect springs within half a unit
     * per component, and the Int, IntOffset and IntSize springs within 1.
     */
    @JvmField val b: SpringConverter = of(0.1f.dp)
    @JvmField val c: SpringConverter = of(androidx.compose.ui.geometry.Size(0.5f, 0.5f))
    @JvmField val d: SpringConverter = of(Offset(0.5f, 0.5f))
    @JvmField val e: SpringConverter = of(androidx.compose.ui.geometry.Rect(0.5f, 0.5f, 0.5f, 0.5f))
    @JvmField val f: SpringConverter = of(1)
    @JvmField val g: SpringConverter = of(IntOffset(1, 1))
    @JvmField val h: SpringConverter = of(IntSize(1, 1))
    /**
     * One interaction source shared by every user of i, so an interaction emitted by one user
     * reaches every collector.
     */
    @JvmField val i = InteractionSourceHolder(MutableInteractionSource())
}

/** Failed requirements (`require`). */
object Preconditions {
    /**
     * Throws IllegalArgumentException with message through Errors. The Nothing return type means
     * the call never returns.
     */
    @JvmStatic
    fun a(message: String): Nothing = Errors.illegalArgument(message)
}

/**
 * Behaves the same as Preconditions.a.
 */
object Preconditions2 {
    @JvmStatic
    fun a(message: String): Nothing = Errors.illegalArgument(message)
}

object ArgumentChecks {
    @JvmStatic
    fun fail(message: String): Nothing = Errors.illegalArgument(message)
}

// material3 TimePicker (bv2, CircularLayout)

/** TimePickerState and TimePickerColors. */
class TimePickerStateHolder(@JvmField val real: TimePickerState)

class TimePickerColorsHolder(@JvmField val real: TimePickerColors)

/** material3's TimePicker; [layoutType] 0 is horizontal, 1 vertical. */
@Composable
fun timePicker(state: TimePickerState, modifier: UiModifier, colors: TimePickerColors, layoutType: Int) =
    TimePicker(state, ModifierChain.unwrap(modifier), colors, if (layoutType == 1) TimePickerLayoutType.Vertical else TimePickerLayoutType.Horizontal)

/** The AM/PM toggle of a 12-hour time picker, in a row or a column: each button moves the hour to its half of the day. */
@Composable
fun periodToggle(modifier: UiModifier, state: TimePickerState, vertical: Boolean) {
    /**
     * Declared once as a composable lambda and called inside either a Column or a Row, so both
     * layouts show the same two buttons.
     */
    val buttons = @Composable {
        // AM maps the hour into 0..11, so 15 becomes 3. It is enabled only while the hour is PM,
        // so the button for the current half of the day is always disabled.
        OutlinedButton({ state.hour = state.hour % 12 }, enabled = state.isPm) { Text("AM") }
        // PM applies the same reduction and then adds 12, so 3 becomes 15 and 15 stays 15.
        OutlinedButton({ state.hour = state.hour % 12 + 12 }, enabled = !state.isPm) { Text("PM") }
    }
    /**
     * The column adds no spacing, while the row places the buttons 4 dp apart.
     */
    if (vertical) Column(ModifierChain.unwrap(modifier)) { buttons() } else Row(ModifierChain.unwrap(modifier), Arrangement.spacedBy(4.dp)) { buttons() }
}

// ---------------------------------------------------------------------------------------------
// Runtime mirrors: snapshots, change-list operations, the persistent ordered set

/** A set of snapshot ids that are not yet applied (SnapshotIdSet). */
class InvalidSet(private val ids: Set<Long> = emptySet()) {
    /**
     * Returns a new set and leaves the receiver unchanged, so a snapshot's invalid set never
     * changes after it is taken.
     */
    fun with(id: Long) = InvalidSet(ids + id)

    fun without(id: Long) = InvalidSet(ids - id)

    fun contains(id: Long) = id in ids
}

/** A snapshot: its id and the snapshots open when it was taken. */
open class SnapshotBase(@JvmField val id: Long, @JvmField val invalid: InvalidSet) {
    @JvmField var disposed = false

    open fun release() {
        // Disposing and closing happen under the same lock that takeNew and newId use, so a
        // concurrent snapshot sees this id either open or closed, never in between.
        synchronized(Snapshots.lock) { disposed = true; Snapshots.close(id) }
    }
}

/** A read-only snapshot with its read observer. */
class ReadOnlySnapshotView(id: Long, invalid: InvalidSet, @JvmField val readObserver: UnaryFunction?) : SnapshotBase(id, invalid)

/** What applying a snapshot gave. */
open class ApplyResult {
    object Success : ApplyResult()
}

/** A mutable snapshot with its observers; nested snapshots are taken from it. */
open class MutableSnapshotBase(
    id: Long,
    invalid: InvalidSet,
    @JvmField val readObserver: UnaryFunction?,
    @JvmField val writeObserver: UnaryFunction?,
) : SnapshotBase(id, invalid) {
    /**
     * Counts activations reported by nested snapshots minus their deactivations.
     */
    @JvmField var nestedActive = 0

    /**
     * The nested snapshot gets exactly the observers passed here. Its open set is the global one
     * at that moment, not this snapshot's invalid set.
     */
    open fun takeNestedMutable(readObserver: UnaryFunction?, writeObserver: UnaryFunction?): MutableSnapshotBase =
        Snapshots.takeNew(SnapshotFactory(ObserverMerge(7, readObserver, writeObserver), 1)) as MutableSnapshotBase

    /**
     * Makes a read-only snapshot the same way, with only the read observer passed here.
     */
    open fun takeNested(readObserver: UnaryFunction?): SnapshotBase =
        Snapshots.takeNew(SnapshotFactory(ReadObserverWrapper(readObserver, 0), 1)) as SnapshotBase

    open fun advance() {}

    open fun onNestedActivated() {
        nestedActive++
    }

    open fun onNestedDeactivated() {
        nestedActive--
    }

    /**
     * Closes the snapshot's id under the lock and always reports Success.
     */
    open fun applyChanges(): ApplyResult = synchronized(Snapshots.lock) {
        closeLocked()
        ApplyResult.Success
    }

    /**
     * Callers hold Snapshots.lock. Snapshots.close takes the lock again, which works because JVM
     * monitors are reentrant.
     */
    fun closeLocked() {
        disposed = true
        Snapshots.close(id)
    }
}

/** The snapshot ids: the next one, the open ones, and the lock they are changed under. */
object Snapshots {
    /**
     * Guards nextId and open; every read and write of them is synchronized on this object.
     */
    @JvmField val lock = Any()
    /**
     * Ids start at 1 and only grow.
     */
    private var nextId = 1L
    /**
     * The ids handed out by newId that are not yet closed.
     */
    private var open = InvalidSet()

    /** Takes a new snapshot: [factory] makes it from the open set; it is open until closed. */
    @JvmStatic
    fun takeNew(factory: UnaryFunction): Any? = synchronized(lock) { factory.invoke(open) }

    /**
     * Takes the next id and adds it to the open set in one locked step, so the first call returns
     * 1 and the open set then holds 1. It is also called from inside takeNew's locked block, which
     * works because the monitor is reentrant.
     */
    @JvmStatic
    fun newId(): Long = synchronized(lock) { nextId++.also { open = open.with(it) } }

    /**
     * Moves the counter on by one without opening an id, so the skipped id is never handed out.
     */
    @JvmStatic
    fun advanceGlobal() {
        synchronized(lock) { nextId++ }
    }

    /**
     * Closing an id that is not open leaves the set as it is.
     */
    @JvmStatic
    fun close(id: Long) {
        synchronized(lock) { open = open.without(id) }
    }
}

/** Merged snapshot makers; kind 7 makes a mutable snapshot with both observers. */
class ObserverMerge(private val kind: Int, private val readObserver: UnaryFunction?, private val writeObserver: UnaryFunction?) : UnaryFunction {
    override fun invoke(value: Any?): Any? {
        check(kind == 7) { "No snapshot maker $kind" }
        // value is the open set as takeNew read it, before newId adds this snapshot's own id, so
        // the snapshot's invalid set never holds its own id.
        return MutableSnapshotBase(Snapshots.newId(), value as InvalidSet, readObserver, writeObserver)
    }
}

/** Makes a read-only snapshot with the read observer. */
class ReadObserverWrapper(private val readObserver: UnaryFunction?, private val kind: Int) : UnaryFunction {
    /**
     * The read-only counterpart of ObserverMerge. value must be the open set, and the new snapshot
     * opens its own id through newId.
     */
    override fun invoke(value: Any?): Any? = ReadOnlySnapshotView(Snapshots.newId(), value as InvalidSet, readObserver)
}

/** takeNewSnapshot's wrapper: runs the maker on the open set. */
class SnapshotFactory(private val maker: Any?, private val kind: Int) : UnaryFunction {
    /**
     * maker must be a UnaryFunction; it receives the open set directly.
     */
    override fun invoke(value: Any?): Any? = (maker as UnaryFunction).invoke(value)
}

/** A change-list operation's arguments: ints and objects (under `getInt`, `getObject` and `e`). */
interface OperationArgs {
    fun getObject(index: Int): Any?
}

interface ObjectArgs {
    fun e(index: Int): Any?
}

open class OpArgs(@JvmField val ints: IntArray, @JvmField val objects: Array<Any?>) : OperationArgs, ObjectArgs {
    /**
     * Indices are not checked here; an out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    fun getInt(index: Int): Int = ints[index]

    override fun getObject(index: Int): Any? = objects[index]

    /**
     * e and getObject read the same array.
     */
    override fun e(index: Int): Any? = objects[index]
}

interface NodeApplier {
    fun move(from: Int, to: Int, count: Int)
}

/** An applier over a list of nodes. */
class ListApplier(@JvmField val nodes: MutableList<Any?>) : NodeApplier {
    /**
     * Moves count nodes starting at from so that they land before the node that was at to. Moving
     * forward, the removal shifts later nodes left, hence to - count: a b c d e with from 0, to 3,
     * count 2 becomes c a b d e.
     */
    override fun move(from: Int, to: Int, count: Int) {
        // Copied first, because subList is a view that the clear on the next line empties.
        val moved = ArrayList(nodes.subList(from, from + count))
        nodes.subList(from, from + count).clear()
        nodes.addAll(if (to > from) to - count else to, moved)
    }
}

/** A group table with anchors (SlotTable): the group an anchor marks. */
class GroupAnchor(@JvmField var location: Int)

class GroupTable(@JvmField val groups: MutableList<Any?> = ArrayList()) {
    /**
     * Returns the anchor's stored location as is; moving groups does not update anchors.
     */
    fun anchorIndex(anchor: GroupAnchor): Int = anchor.location
}

interface GroupWriter {
    fun beginInsert()

    fun moveFrom(table: GroupTable, index: Int)

    fun endInsert()
}

/** A writer of groups (SlotWriter): moves a group from another table into its place while inserting. */
open class SlotWriter(@JvmField val groups: MutableList<Any?> = ArrayList()) : GroupWriter {
    /**
     * Nesting depth of beginInsert calls; moveFrom and endInsert require it to be above 0.
     */
    @JvmField var insertCount = 0
    /**
     * The insert position. Each moved group advances it by one, so successive moves keep their
     * order.
     */
    @JvmField var currentGroup = 0

    override fun beginInsert() {
        insertCount++
    }

    override fun moveFrom(table: GroupTable, index: Int) {
        check(insertCount > 0) { "Not inserting" }
        // The group leaves the source table and lands at currentGroup. Moving index 2 twice from
        // one table takes the third group and then what was the fourth.
        groups.add(currentGroup++, table.groups.removeAt(index))
    }

    override fun endInsert() {
        // An endInsert without a matching beginInsert throws IllegalStateException instead of
        // letting the count go negative.
        check(insertCount > 0) { "Unbalanced begin/end insert" }
        insertCount--
    }
}

/** The remembered objects' events (RememberManager): abandoned set, paused remembers by scope, remembering list. */
open class RememberManager(@JvmField var a: MutableSet<Any?>? = null) {
    @JvmField var i: ScatterMapHolder? = null
    @JvmField val e = RememberList()
}

class RememberTracker(abandoning: MutableSet<Any?>? = null) : RememberManager(abandoning)

class RememberList {
    @JvmField val items = ArrayList<Any?>()

    /**
     * Items keep the order they were added in, and duplicates are kept.
     */
    fun b(item: Any?) {
        items += item
    }
}

/** A recompose scope. */
interface RecomposeScopeKey

/** Remembered objects kept while a composition is paused. */
class PausedRemembers(@JvmField val abandoning: Set<*>)

/** A remembered object and where it goes. */
class RememberEntry(@JvmField val wrapped: Any?, @JvmField val after: Int)

/** MutableScatterMap: `m` sets. */
class ScatterMapHolder {
    @JvmField val map = androidx.collection.MutableScatterMap<Any?, Any?>()

    /**
     * Replaces any value already stored for key.
     */
    fun m(key: Any?, value: Any?) = map.set(key, value)
}

object ScatterMapDefaults {
    @JvmField val a = LongArray(1) { -0x7f7f7f7f7f7f7f80L }
}

interface OperationContext

interface ErrorContext : OperationContext

/** A change-list operation (runtime's Operation): its int and object counts, and how it runs. */
abstract class ChangeOperation(@JvmField val ints: Int, @JvmField val objects: Int, @JvmField val id: Int) {
    /**
     * An implementation reads its arguments from args by position; ints and objects say how many
     * of each kind the operation takes.
     */
    abstract fun execute(args: OpArgs, applier: NodeApplier, writer: SlotWriter, remembers: RememberTracker, errors: ErrorContext)
}

abstract class SlotOperation(ints: Int, objects: Int, id: Int) : ChangeOperation(ints, objects, id) {
    abstract fun drawLayer(args: OperationArgs, applier: NodeApplier, writer: GroupWriter, remembers: RememberTracker, context: OperationContext)

    /**
     * Runs drawLayer with the same arguments, seen through the narrower interfaces.
     */
    override fun execute(args: OpArgs, applier: NodeApplier, writer: SlotWriter, remembers: RememberTracker, errors: ErrorContext) =
        drawLayer(args, applier, writer, remembers, errors)
}

abstract class RememberOperation(ints: Int, objects: Int, id: Int) : ChangeOperation(ints, objects, id) {
    abstract fun a(context: ObjectArgs, applier: NodeApplier, writer: GroupWriter, remembers: RememberManager, errors: OperationContext)

    /**
     * Runs a with the same arguments, seen through the narrower interfaces.
     */
    override fun execute(args: OpArgs, applier: NodeApplier, writer: SlotWriter, remembers: RememberTracker, errors: ErrorContext) =
        a(args, applier, writer, remembers, errors)
}

/** A persistent set (kotlinx.collections.immutable's PersistentSet). */
interface PersistentSet

/** An element's neighbours in a persistent ordered set. */
class Links(@JvmField val previous: Any?, @JvmField val next: Any?)

/** The persistent hash map of an ordered set: element to its links; `f` size, `g` the empty map. */
class LinkMap(@JvmField val entries: Map<Any?, Links>) {
    /**
     * Counted once, at construction, so f stays correct only while the given map doesn't change.
     */
    @JvmField val f = entries.size

    fun containsKey(key: Any?) = entries.containsKey(key)

    companion object {
        // One shared empty instance.
        @JvmField val g = LinkMap(emptyMap())
    }
}

/** Iterates an ordered set from its first element along the links, to the end of the chain (AlignmentConstants.N). */
class OrderedSetIterator(private var next: Any?, private val map: LinkMap) : Iterator<Any?> {
    /**
     * AlignmentConstants.N marks the end of the chain and is compared by identity, so an equal but
     * different object does not end the iteration.
     */
    override fun hasNext(): Boolean = next !== AlignmentConstants.N

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val element = next
        // getValue throws NoSuchElementException when an element in the chain has no links in the
        // map.
        next = map.entries.getValue(element).next
        return element
    }
}

// ---------------------------------------------------------------------------------------------
// Platform

/** The accessibility manager's states that the listener reads. */
class AccessibilityStateReader {
    companion object {
        /**
         * Both helpers read the manager's flags at the moment of the call.
         */
        @JvmStatic
        fun isAccessibilityEnabled(manager: AccessibilityManager): Boolean = manager.isEnabled

        @JvmStatic
        fun isTouchExplorationEnabled(manager: AccessibilityManager): Boolean = manager.isTouchExplorationEnabled
    }
}

/** The animator duration scale of a context, as a state flow (WindowRecomposers' value). */
class Recomposer(flow: kotlinx.coroutines.flow.StateFlow<Float>) : kotlinx.coroutines.flow.StateFlow<Float> by flow

/** Handler.createAsync. */
object HandlerUtils {
    /**
     * Messages posted to the returned handler are asynchronous, so synchronization barriers in the
     * looper do not hold them back the way they hold ordinary messages.
     */
    @JvmStatic
    fun createAsync(looper: android.os.Looper): android.os.Handler = androidx.core.os.HandlerCompat.createAsync(looper)
}

/** Sends to [channel] whenever the observed setting changes. */
class AnimatorFrameClock(private val channel: kotlinx.coroutines.channels.Channel<Any?>, handler: android.os.Handler) :
    android.database.ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: android.net.Uri?) {
        // trySend never suspends the handler's thread; a signal the channel can't take right away
        // is dropped rather than waited for.
        channel.trySend(kotlin.Unit)
    }
}

/** The flow body of the animator duration scale: emits the setting, then again on each change, until cancelled. */
class AnimationScaleObserver(
    private val resolver: android.content.ContentResolver,
    private val uri: android.net.Uri,
    private val observer: AnimatorFrameClock,
    private val channel: kotlinx.coroutines.channels.Channel<Any?>,
    private val context: android.content.Context,
    completion: Any?,
) : suspend (kotlinx.coroutines.flow.FlowCollector<Any?>) -> kotlin.Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // notifyForDescendants is false, so only changes to this exact uri are reported.
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Each signal received from the channel causes one fresh read and one emit. The loop
            // ends only when the channel is closed or the collecting coroutine is cancelled.
            for (ignored in channel) {
                // The setting is read through context's resolver, and a setting that is missing
                // reads as 1.
                collector.emit(android.provider.Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f))
            }
        } finally {
            // The observer is always unregistered when the loop ends, whether the channel closed,
            // the coroutine was cancelled or emit threw.
            resolver.unregisterContentObserver(observer)
        }
    }
}

/** A coroutine scope over a context. */
class ScopeHolder(override val coroutineContext: kotlin.coroutines.CoroutineContext) : CoroutineScope

/** SharingStarted.WhileSubscribed(stopTimeout, replayExpiration). */
class DurationRange(stopTimeoutMillis: Long, replayExpirationMillis: Long) :
    kotlinx.coroutines.flow.SharingStarted by kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(stopTimeoutMillis, replayExpirationMillis)

