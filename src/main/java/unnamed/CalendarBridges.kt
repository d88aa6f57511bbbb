/*
 * Lets Java-side lambdas call the Compose runtime, layout, lazy-list and Material3 APIs through
 * the app's wrapper types. composeValue is the shared gate: it casts a composable body to a
 * function of a Composer and an Int, then invokes it with the real composer from Composer.unwrap.
 * rememberLazyListState and rememberSaveable both run through it. Several objects expose the same
 * instances under two naming schemes, so UiNodeSetters and NodeSetters share one setter each. Mask
 * arguments choose defaults bit by bit: in paddingOf(8f, 4f, 8f, 4f, 5), bits 1 and 4 are set, so
 * start and end become 0 and the result is (0, 4, 0, 4).
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import java.time.LocalDate

/*
 * The Compose boundary under the names that CalendarContent and ComposeContentLambda give it:
 * slots, node setters, alignments, scopes, modifiers, method references and small composables,
 * each over the real Compose API or over the names written before.
 */

private typealias ComposeModifier = androidx.compose.ui.Modifier

/** Runs a Kotlin composable body that gives a value, with the composer that an app lambda was given. */
@Suppress("UNCHECKED_CAST")
fun <T> composeValue(composer: Any?, body: @Composable () -> T): T =
    (body as (androidx.compose.runtime.Composer, Int) -> T).invoke(Composer.unwrap(composer as androidx.compose.runtime.Composer), 0)

/** Composer.Empty (CalendarContent's name). */
object SlotDefaults {
    @JvmField val EMPTY: Any? = ComposerCompanion.EMPTY
}

/** Arrangement.Top (the one object under DefaultArrangements.c and Color.top). */
object Arrangements {
    @JvmField val top: ColumnArrangement = DefaultArrangements.c
}

/** A horizontal alignment under the app's names; [HorizontalAlignValue] is the one class behind them. */
interface HorizontalAlign : Alignment.Horizontal

interface HorizontalAlignment : HorizontalAlign

/**
 * Every Alignment.Horizontal call is delegated to real, so the wrapper changes only the type: a
 * plain Compose alignment can go wherever the app's HorizontalAlignment is expected and still
 * aligns exactly as before.
 */
class HorizontalAlignValue(@JvmField val real: Alignment.Horizontal) : HorizontalAlignment, Alignment.Horizontal by real

/** A vertical arrangement under CalendarContent's name (ColumnArrangement implements it). */
interface VerticalArrange : androidx.compose.foundation.layout.Arrangement.Vertical

object Alignments {
    @JvmField val start = Palette.start
    /**
     * End is wrapped in HorizontalAlignValue so that it fits both HorizontalAlignElement and
     * Compose's own align calls.
     */
    @JvmField val end = HorizontalAlignValue(Alignment.End)
}

/** ColumnScope.align(alignment) (HorizontalAlignElement). */
class HorizontalAlignElement(alignment: HorizontalAlignment) : ModifierChain(with(LayoutInstances.COLUMN) { ComposeModifier.align(alignment) })

/** A column's measure policy (MeasurePolicyValue implements it). */
interface ColumnMeasurePolicy : ColumnPolicy

object ColumnLayout {
    /**
     * Forwards its four arguments unchanged to ColumnPolicies.columnPolicy, the same call that
     * ColumnMeasurePolicies.a makes, so both entries give the same policy for the same arguments.
     */
    @JvmStatic
    fun measurePolicy(arrangement: Any, alignment: Any, composer: Composer, changed: Int): MeasurePolicyValue =
        ColumnPolicies.columnPolicy(arrangement, alignment, composer, changed)
}

/** The UI node's constructor (ComposerKeys.CONSTRUCTOR implements it). */
interface NodeFactory : NodeCreator

/** A node property setter: calls Compose's setter (one of ComposerKeys'). */
class NodeSetter(private val real: Any) : (Any?, Any?) -> kotlin.Unit {
    /**
     * The cast to a two-argument function happens on each call. A real of another shape is
     * therefore accepted at construction and fails with ClassCastException only when a node
     * property is set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(node: Any?, value: Any?) = (real as (Any?, Any?) -> kotlin.Unit)(node, value)
}

/** The node's init step (ComposerKeys.APPLY). */
class NodeInit(private val real: Any) : (Any?) -> kotlin.Unit {
    /**
     * Follows the same pattern as NodeSetter, but with a one-argument function: a mismatched real
     * fails only when the init step runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(node: Any?) = (real as (Any?) -> kotlin.Unit)(node)
}

/** ComposeUiNode.Companion's constructor and setters, as CalendarContent names them. */
object UiNodeSetters {
    /**
     * The constructor is exposed as it is; only the setters and the init step get NodeSetter or
     * NodeInit wrappers.
     */
    @JvmField val create = ComposerKeys.CONSTRUCTOR
    @JvmField val setPolicy = NodeSetter(ComposerKeys.SET_POLICY)
    @JvmField val setLocals = NodeSetter(ComposerKeys.SET_LOCALS)
    @JvmField val setKeyHash = NodeSetter(ComposerKeys.SET_KEY_HASH)
    @JvmField val setModifier = NodeSetter(ComposerKeys.SET_MODIFIER)
    @JvmField val onInit = NodeInit(ComposerKeys.APPLY)
}

/** The same, as ComposeContentLambda names them. */
object NodeSetters {
    /**
     * Every field reads from UiNodeSetters. Initialising this object therefore initialises
     * UiNodeSetters first, and both names refer to the very same objects.
     */
    @JvmField val factory = UiNodeSetters.create
    @JvmField val setMeasurePolicy = UiNodeSetters.setPolicy
    @JvmField val setLocalMap = UiNodeSetters.setLocals
    @JvmField val setKeyHash = UiNodeSetters.setKeyHash
    @JvmField val setModifier = UiNodeSetters.setModifier
    @JvmField val initNode = UiNodeSetters.onInit
}


/** materializeModifier and TextButton (ObjectUtils, WidgetKit). */
object CommonUtils {
    @JvmStatic
    fun materialize(composer: Composer, modifier: ComposeModifier): ChainableModifier = ObjectUtils.materializeModifier(composer, modifier)

    /**
     * The arguments go to WidgetKit.r in the same order, changed and mask included, so the mask
     * bits follow that call's default rules.
     */
    @JvmStatic
    fun textButton(
        onClick: Callback, modifier: ComposeModifier?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any, composer: Composer,
        changed: Int, mask: Int,
    ) = WidgetKit.r(onClick, modifier, enabled, shape, colors, border, content, composer, changed, mask)
}

/** The empty modifier (ModifierRoot.a) under ComposeContentLambda's name. */
object EmptyModifier : ModifierChain(ComposeModifier)

/** The colour scheme's local (AppColorKeys). */
object ColorLocals {
    @JvmField val current = ColorSchemeLocal.a
}

/** material3's Typography under DispatchLambda's and ComposeContentLambda's name (ThemeTypography is one). */
open class MaterialTheme(real: Typography) : TextStyles(real) {
    /**
     * Each style is wrapped once, when the theme object is built, so repeated reads of titleLarge,
     * bodyMedium or labelLarge return the same TextStyleValue instance.
     */
    @JvmField val titleLarge = TextStyleValue(real.titleLarge)
    @JvmField val bodyMedium = TextStyleValue(real.bodyMedium)
    @JvmField val labelLarge = TextStyleValue(real.labelLarge)
}

/** BoxWithConstraintsScope as CalendarContent reads it: its density and packed constraints (BoxConstraintsScope is one). */
open class ConstraintsScope(@JvmField val density: Density, @JvmField val constraints: Long)

/** ColumnScope (ColumnScopeValue is one); `weighted` is weight(1f) in the column. */
open class ColumnContent(@JvmField val real: ColumnScope) {
    companion object {
        @JvmStatic
        fun weighted(modifier: ComposeModifier): ChainableModifier = ColumnScopeValue.a(modifier)
    }
}

/** A lazy list's item scope, as the calendar item lambdas take it. */
class ItemScope(@JvmField val real: LazyItemScope)

/** LazyListState (ListState is one). */
open class ListState(@JvmField val real: LazyListState)

/**
 * remember wraps a fresh ListState around the LazyListState that rememberLazyListState keeps. The
 * wrapper therefore differs between compositions while real stays the same object, so compare real
 * rather than the wrapper.
 */
object ListStates {
    /** rememberLazyListState at the top. */
    @JvmStatic
    fun remember(index: Int, mask: Int, composer: Composer): ListState = composeValue(composer) { ListState(rememberLazyListState()) }
}

/** A value that rememberSaveable keeps (ObservedState is one). */
interface SaveableValue : EventHandler

/** rememberSaveable over an app initialiser; a Compose state comes back as ours. */
fun saveableValue(inputs: Array<Any?>, init: Callback, composer: Composer): Any? = composeValue(composer) {
    // rememberSaveable runs init only when nothing is saved for this slot or an input has changed.
    // A null from init.a() throws NullPointerException at the !!, because rememberSaveable only
    // takes non-null values.
    val value = rememberSaveable(*inputs) { init.a()!! }
    // A Compose State is passed through ObservedState.of so that callers get the app's type; any
    // other saved value comes back as it was stored.
    if (value is State<*>) ObservedState.of(value) else value
}

/** An icon under ComposeContentLambda's name (ImageVector is one). */
interface IconVector

/** A sheet's option row: icon, label; the row is tagged and clickable. */
object OptionRows {
    @JvmStatic
    fun optionRow(icon: IconVector, label: String, tag: String, onClick: Callback, composer: Composer, changed: Int): Any? = compose(composer) {
        // The whole row is clickable and carries tag for tests. icon must be the app's
        // ImageVector, because leadingContent casts it and throws ClassCastException during
        // composition for any other IconVector.
        ListItem(
            headlineContent = { Text(label) },
            modifier = ComposeModifier.clickable { onClick.a() }.testTag(tag),
            leadingContent = { Icon((icon as ImageVector).real, null) },
        )
    }

    /** Material3's IconButton; mask bit 4 leaves enabled at its default (enabled). */
    @JvmStatic
    fun iconButton(
        onClick: Callback, modifier: ComposeModifier?, enabled: Boolean, colors: Any?, interactionSource: Any?, content: Any, composer: Composer,
        changed: Int, mask: Int,
    ): Any? = compose(composer) {
        // In Kotlin, and binds tighter than !=, so this reads (mask and 4) != 0 || enabled. A mask
        // of 4 gives an enabled button whatever enabled holds, while mask 0 with enabled false
        // gives a disabled one. A null modifier becomes the empty Modifier; any other modifier is
        // unwrapped from its ModifierChain.
        androidx.compose.material3.IconButton({ onClick.a() }, modifier?.let { ModifierChain.unwrap(it) } ?: ComposeModifier, mask and 4 != 0 || enabled) { callContent(content) }
    }
}

/** The restore sheet's "today" row: hands the date to the select callback. */
class DateCallback(private val onSelect: UnaryFunction, private val date: LocalDate, private val kind: Int) : Action {
    /**
     * date is fixed at construction, so a click selects the day captured then, and the result is
     * whatever onSelect returns.
     */
    override fun a(): Any? = onSelect.invoke(date)
}

/** The restore sheet's "another day" row (kind 13): turns the picker's flag on. */
class HandlerCallback(private val flag: EventHandler, private val kind: Int) : Action {
    override fun a(): Any? {
        flag.setValue(true)
        return kotlin.Unit
    }
}

/** A bound method reference under the name CalendarContent's casts use (FunctionReferenceBase is the class). */
interface FunctionRef

/** MethodRef1 and MethodRef0 under ComposeContentLambda's names. */
class UnaryFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, index: Int) :
    MethodRef1(arity, receiver, owner, name, signature, flags, extra, index)

/**
 * Passes all eight arguments unchanged to MethodRef0, mirroring UnaryFunctionRef over MethodRef1.
 */
class NullaryFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, index: Int) :
    MethodRef0(arity, receiver, owner, name, signature, flags, extra, index)

/** Padding helpers and the month calendar under ComposeContentLambda's names. */
object LayoutUtils {
    /**
     * Forwards to CalendarWidgets.monthCalendar, which keeps only the LocalDate keys of markers,
     * so the per-day counts never reach the grid.
     */
    @JvmStatic
    fun calendar(
        month: java.time.YearMonth, selected: LocalDate, today: LocalDate, markers: Map<*, *>, onSelect: UnaryFunction, onPrevious: Callback,
        onNext: Callback, onToday: Callback, modifier: ComposeModifier, composer: Composer, changed: Int,
    ): Any? = CalendarWidgets.monthCalendar(month, selected, today, markers, onSelect, onPrevious, onNext, onToday, modifier, composer, changed)

    /**
     * Makes the same PaddingKit call as CalendarWidgets.paddingSymmetric, so either name gives the
     * same modifier for the same arguments.
     */
    @JvmStatic
    fun paddingSymmetric(modifier: ComposeModifier, horizontal: Float, vertical: Float, mask: Int): ChainableModifier = PaddingKit.O(modifier, horizontal, vertical, mask)

    /**
     * Likewise makes the same PaddingKit call as CalendarWidgets.padding.
     */
    @JvmStatic
    fun paddingEach(modifier: ComposeModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ChainableModifier =
        PaddingKit.Q(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun withPadding(modifier: ComposeModifier, padding: ContentScope): ChainableModifier = PaddingKit.L(modifier, padding)

    /** PaddingValues(start, top, end, bottom); a bit of mask leaves its value at 0. */
    @JvmStatic
    fun paddingOf(start: Float, top: Float, end: Float, bottom: Float, mask: Int): FixedPadding = FixedPadding(
        if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom,
    )
}

/** LazyColumn (LazyColumnKit.a) with its content padding as built. */
object LayoutComposables {
    /** ProvideContentColorTextStyle (ContentStyleProvider.provide). */
    @JvmStatic
    fun provideContentStyle(color: Long, style: TextColor, content: Any, composer: Composer, changed: Int): Any? =
        ContentStyleProvider.provide(color, style, content, composer, changed)

    @JvmStatic
    fun lazyColumn(
        modifier: ComposeModifier?, state: ListState?, contentPadding: FixedPadding?, arrangement: Any?, alignment: Any?, fling: Any?, userScrollEnabled: Boolean,
        overscroll: Any?, content: UnaryFunction, composer: Composer, changed: Int, mask: Int,
    ): Any? = compose(composer) {
        // Mask bit 1 replaces modifier with null. state goes through as?, so a null stays null.
        // contentPadding is wrapped in ContentPadding only when present; otherwise null reaches
        // lazyColumn.
        unnamed.lazyColumn(if (mask and 1 != 0) null else modifier, state as? ListState, contentPadding?.let { ContentPadding(it) }, content)
    }
}
