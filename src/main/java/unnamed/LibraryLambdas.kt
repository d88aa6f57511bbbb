/*
 * Supplies the Compose, WorkManager and tracing pieces that the app's library lambdas call. Each
 * restartable composable goes through restartGroup: it opens a restart group on the real composer,
 * runs the body, and registers an update scope. That scope calls the given lambda object with the
 * wrapped composer when Compose recomposes the group. The button, subcompose layout, navigation
 * rail item, count text and task screen are built this way. The rest are thin holders around
 * library values such as colours, shapes, dialogs, interaction sources and snapshot observers,
 * plus small state classes for the deferred and dispatch lambdas.
 */
package unnamed

import android.os.Trace
import androidx.compose.foundation.indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Indication
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import androidx.work.impl.model.WorkGenerationalId
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.TypeIntrinsics
import androidx.compose.foundation.BorderStroke as RealBorderStroke
import androidx.compose.foundation.layout.Arrangement as LayoutArrangement
import androidx.compose.ui.Modifier as UiModifier

/*
 * The names that the app's library lambdas use (ActionLambda, ComposableInvoker,
 * CompositionLambda, ConditionalAction, ContentLambda, DeferredAction, DialogAction,
 * DispatchLambda, DispatchRunnable, FallbackFactory, GatedSubscriptionOp, ModifierContent,
 * PreviewContent). A restart lambda's composable runs in a restart group of Compose's composer,
 * and Compose restarts it through the lambda, with our composer.
 */

private fun UiModifier?.orEmpty(): UiModifier = if (this == null) UiModifier else ModifierChain.unwrap(this)

/**
 * Reinterprets the long as Compose Color's packed 64-bit value, so callers must pass Color.value
 * bits, as composeButton does with contentColor.value, not a 32-bit ARGB number.
 */
private fun color(value: Long): Color = Color(value.toULong())

/** Runs [body] in a restart group; a restart calls [restart] (an app restart lambda, which ignores the flags it is given) with our composer. */
fun restartGroup(composer: Composer, key: Int, restart: Any, body: @Composable () -> kotlin.Unit) {
    // The body has to run between startRestartGroup and endRestartGroup so its state reads belong
    // to this group. endRestartGroup returns null when nothing in the body can invalidate it, and
    // then no restart scope is registered.
    val real = composer.real.startRestartGroup(key)
    compose(real, body)
    @Suppress("UNCHECKED_CAST")
    real.endRestartGroup()?.updateScope { c, _ -> (restart as (Any?, Any?) -> Any?)(Composer.wrap(c), 0) }
}

// Function types and updateChangedFlags under the lambdas' names.

/** A composable lambda of two arguments (Function2), invoked as `invoke`. */
interface ComposableFunction2 : BiCallback

interface BiCallable : BiCallback

/** kotlin.jvm.internal.Lambda: a lambda class that knows its arity (ArityLambda.java is the raw one). */
abstract class LambdaBase(arity: Int) : Lambda<Any?>(arity)

/**
 * Delegates to ComposerFlags. ChangedFlags.update and ComposeScreens.updateChangedFlags give the
 * same result for the same flags.
 */
object Flags {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = ComposerFlags.updateChangedFlags(flags)
}

object ChangedFlags {
    @JvmStatic
    fun update(flags: Int): Int = ComposerFlags.updateChangedFlags(flags)
}

// Material3's button (ContentLambda restarts it; DispatchLambda kind 0 is its content).

/** A button's shape (ContentLambda's ModifierState). */
class ModifierState(@JvmField val real: Shape)

/** A button's colours (ButtonColors); ContentLambda types them AlignmentSpec. */
class ButtonColorSet(@JvmField val real: ButtonColors) : AlignmentSpec

object ButtonStyles {
    /** ButtonDefaults.TextButtonContentPadding. */
    @JvmField val contentPadding = ButtonDefaults.TextButtonContentPadding.let {
        FixedPadding(it.calculateLeftPadding(LayoutDirection.Ltr).value, it.calculateTopPadding().value, it.calculateRightPadding(LayoutDirection.Ltr).value, it.calculateBottomPadding().value)
    }

    /** ButtonDefaults.textButtonColors(containerColor, contentColor); mask 1 leaves the container colour at its default, 2 the content colour. */
    @JvmStatic
    fun colors(containerColor: Long, contentColor: Long, composer: Composer, mask: Int): ButtonColorSet = composed(composer) {
        // A set mask bit puts Color.Unspecified into copy, which keeps the default's colour for
        // that slot. For example, mask 1 keeps the default container but uses contentColor, and
        // mask 3 keeps both defaults.
        ButtonColorSet(
            ButtonDefaults.textButtonColors().copy(
                containerColor = if (mask and 1 != 0) Color.Unspecified else color(containerColor),
                contentColor = if (mask and 2 != 0) Color.Unspecified else color(contentColor),
            ),
        )
    }
}

/**
 * Material3's Button body: a Surface with the button's colours, shape and border whose content is
 * DispatchLambda kind 0; the group restarts through ContentLambda. Parts left null take
 * TextButton's defaults (the program's text buttons come here through WidgetKit.r).
 */
fun composeButton(
    onClick: Callback, modifier: UiModifier?, enabled: Boolean, shape: ModifierState?, colors: AlignmentSpec?, border: BorderStroke?,
    contentPadding: ContentScope?, content: unnamed.Arrangement, composer: Composer, changed: Int,
) = restartGroup(composer, 0x2b0a1, ContentLambda(onClick, modifier?.let { ModifierChain.of(it) }, enabled, shape, colors, border, contentPadding, content, changed)) {
    // Null colours, or colours of another AlignmentSpec kind, fall back to the text button
    // defaults. Disabled buttons switch both container and content to the disabled colours.
    val buttonColors = (colors as? ButtonColorSet)?.real ?: ButtonDefaults.textButtonColors()
    val contentColor = if (enabled) buttonColors.contentColor else buttonColors.disabledContentColor
    // The Button role is added to the semantics so accessibility services announce the surface as
    // a button.
    Surface(
        onClick = { onClick.a() },
        modifier = modifier.orEmpty().semantics { role = Role.Button },
        enabled = enabled,
        shape = shape?.real ?: ButtonDefaults.textShape,
        color = if (enabled) buttonColors.containerColor else buttonColors.disabledContainerColor,
        contentColor = contentColor,
        border = border?.let { RealBorderStroke(it.width.dp, it.brush) },
    ) {
        // The content colour travels as packed Color bits, and the content is wrapped so either
        // lambda arity works. Null padding takes the text button default.
        callContent(DispatchLambda(contentColor.value.toLong(), contentPadding ?: ButtonStyles.contentPadding, RowContent(content), 0))
    }
}

/** A button's content as a row's content (Function3): a lambda of the row scope gets it, one without a scope does not. */
class RowContent(private val content: Any) : ComposableFunction3 {
    /**
     * Arity decides the call. A three-argument lambda gets all three values; anything else is cast
     * to two arguments and gets only the last two, e.g. (second, third).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? =
        if (TypeIntrinsics.getFunctionArity(content) == 3) (content as (Any?, Any?, Any?) -> Any?)(first, second, third)
        else (content as (Any?, Any?) -> Any?)(second, third)
}

/** The button's row (kind 1, the one the code makes): at least the button's size, padded, its content centred. */
class ScopedContentLambda(private val kind: Int, private val padding: ContentScope, private val content: ComposableFunction3) : Lambda2 {
    /**
     * first is the composer the call hands in. The row enforces Material's minimum button width
     * and height, then applies the padding inside that size. It centres the content on both axes
     * and passes its RowScope on to the content.
     */
    override fun g(first: Any?, second: Any?): Any? = compose(first) {
        Row(
            UiModifier.defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight).padding(padding),
            LayoutArrangement.Center,
            Alignment.CenterVertically,
        ) { callScoped(content, this) }
    }
}

/** Material3's ProvideContentColorTextStyle: the content colour, and the text style merged into the current one. */
object ContentStyleProvider {
    @JvmStatic
    fun provide(color: Long, style: TextColor, content: Any, composer: Composer, changed: Int): Any? = compose(composer) {
        // Merging keeps the current style's fields that the given style leaves unspecified. The
        // content is called inside the providers, so its reads see the new colour and style.
        CompositionLocalProvider(LocalContentColor provides color(color), LocalTextStyle provides LocalTextStyle.current.merge((style as TextStyleValue).real)) {
            callContent(content)
        }
    }
}

/** A snackbar's data (DispatchLambda kind 1): its action is performed from the action button. */
class ActionTarget(@JvmField val real: SnackbarData) {
    fun performAction() = real.performAction()
}

/** Performs the target's action (kind 1). */
class ActionTargetCallback(private val target: ActionTarget, private val kind: Int) : Callback {
    override fun a(): Any? {
        target.performAction()
        return kotlin.Unit
    }
}

/** A text label (kind 2: the snackbar's action label). */
class LabelContent(private val label: String, private val kind: Int) : Lambda2 {
    /**
     * Text with no colour or style of its own reads LocalContentColor and LocalTextStyle, so the
     * label takes its look from the surrounding providers.
     */
    override fun g(first: Any?, second: Any?): Any? = compose(first) { Text(label) }
}

/** Hands a value to a function when clicked (kind 5: the icon button's `false`). */
class InvokeCallback(private val kind: Int, private val target: UnaryFunction, private val value: Boolean) : Callback {
    /**
     * The Boolean is fixed at construction, so every click passes the same value, and the target's
     * return value is passed back.
     */
    override fun a(): Any? = target.invoke(value)
}

// Restartable composables of the other restart lambdas.

/** SubcomposeLayout's state (CompositionLambda). */
class ContentState(@JvmField val real: SubcomposeLayoutState)

object StatefulContent {
    /** compose-ui's SubcomposeLayout(state, modifier, measurePolicy); it restarts through CompositionLambda. */
    @JvmStatic
    fun render(state: ContentState, modifier: Modifier, measurePolicy: Function2<*, *, *>, composer: Composer, changed: Int) =
        restartGroup(composer, 0x2b0a2, CompositionLambda(state, modifier, measurePolicy, changed)) {
            // The cast is unchecked, so a policy of another function shape fails only when
            // SubcomposeLayout calls it to measure.
            @Suppress("UNCHECKED_CAST")
            SubcomposeLayout(state.real, ModifierChain.unwrap(modifier), measurePolicy as SubcomposeMeasureScope.(Constraints) -> MeasureResult)
        }
}

/** A navigation rail item's click (GatedSubscriptionOp's controller). */
interface ItemController : Callback

/** NavigationRailItemColors. */
class ItemColors(@JvmField val real: NavigationRailItemColors)

object ArrangedContent {
    /** Material3's NavigationRailItem(selected, onClick, icon, modifier, enabled, label, alwaysShowLabel, colors); it restarts through GatedSubscriptionOp. */
    @JvmStatic
    fun render(
        selected: Boolean, onClick: ItemController, icon: unnamed.Arrangement, modifier: Modifier?, enabled: Boolean, label: Function2<*, *, *>?,
        alwaysShowLabel: Boolean, colors: ItemColors?, composer: Composer, changed: Int,
    ) = restartGroup(composer, 0x2b0a3, GatedSubscriptionOp(selected, onClick, icon, modifier, enabled, label, alwaysShowLabel, colors, changed)) {
        // The label is wrapped only when present, so a null label gives an item without a label.
        // Null colours take the rail item defaults.
        NavigationRailItem(
            selected, { onClick.a() }, { callContent(icon) }, modifier.orEmpty(), enabled, label?.let { l -> @Composable { callContent(l) } }, alwaysShowLabel,
            colors?.real ?: NavigationRailItemDefaults.colors(),
        )
    }
}

object ComposeBridge {
    /** A count in the given colour (guess: the counts beside a header); it restarts through ComposableInvoker. */
    @JvmStatic
    fun invokeContent(count: Int, color: Long, composer: Composer, changed: Int) =
        restartGroup(composer, 0x2b0a4, ComposableInvoker(count, changed, 0, color)) {
            // Drawn in the theme's labelLarge style with the packed colour, e.g. a count of 12
            // shows as "12".
            Text(count.toString(), color = color(color), style = MaterialTheme.typography.labelLarge)
        }
}

object ComposeScreens {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = ComposerFlags.updateChangedFlags(flags)

    /** The task screen of a TaskViewModel, which holds nothing (Editor.kt), so it shows nothing; it restarts through PreviewContent. */
    @JvmStatic
    fun taskScreen(viewModel: TaskViewModel, onEvent: UnaryCallback, composer: Composer, changed: Int) =
        restartGroup(composer, 0x2b0a5, PreviewContent(viewModel, onEvent, changed, 0)) {}
}

// Foundation's clickable (ModifierContent is its composed factory).

/** MutableInteractionSource. */
class InteractionSourceValue : MutableInteractionSource by MutableInteractionSource()

/** An Indication. */
class IndicationHolder(@JvmField val real: Indication)

/** A semantics Role. */
class RoleHolder(val real: Role)

/**
 * A null indication gives no visual feedback. The result is wrapped in ModifierChain so it can
 * chain with the app's other modifiers.
 */
object IndicationModifiers {
    /** Modifier.indication(interactionSource, indication). */
    @JvmStatic
    fun a(modifier: UiModifier, source: InteractionSourceValue, indication: IndicationHolder?): ChainableModifier = ModifierChain(modifier.orEmpty().indication(source, indication?.real))
}

/** The clickable element (ClickableElement), made by foundation's Modifier.clickable with no indication of its own. */
class ClickableModifier(source: InteractionSourceValue?, indication: IndicationHolder?, useLocalIndication: Boolean, enabled: Boolean, onClickLabel: String?, role: RoleHolder?, onClick: Action) :
    ModifierChain(UiModifier.clickable(source, indication?.real, enabled, onClickLabel, role?.real) { onClick.a() })

// Defaults and initializers (FallbackFactory).

/** A library default of FallbackFactory kind 3's local, read before it yields null. */
object er2 {
    @JvmField val a = xy()
}

/** Library default values of FallbackFactory kinds 4, 7, 8 and 14 (their types are not shown by the code). */
class wz2 private constructor() {
    /**
     * The private constructor makes this companion instance the only one, so every reader shares
     * the same object; zt2 and ku2 follow the same rule.
     */
    companion object {
        @JvmField val a = wz2()
    }
}

class zt2 private constructor() {
    companion object {
        @JvmField val b = zt2()
    }
}

class ku2 private constructor() {
    companion object {
        @JvmField val d = ku2()
    }
}

class n33

/** A value packed in a long (kinds 5 and 6 make the zero one). */
class PackedLong(@JvmField val packed: Long)

/** An int state (mutableIntStateOf; FallbackFactory kind 15, guess). */
class IntStateValue(value: Int) : MutableIntState by mutableIntStateOf(value)

/** Runs a change callback where it is handed (ImmediateExecutor kind 6: at once), as SnapshotStateObserver's executor. */
class ImmediateExecutor(private val kind: Int) : UnaryCallback {
    /**
     * Invokes the handed function on the calling thread before returning, so change callbacks run
     * synchronously. An argument that is not a function fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun k(value: Any?): Any? = (value as () -> Any?).invoke()
}

/** SnapshotStateObserver over an executor; d() starts it. */
class SnapshotObserverHolder(executor: ImmediateExecutor) {
    /**
     * Each scheduled callback goes straight to the executor. Changes reach it only after d()
     * starts the observer.
     */
    @JvmField val real = SnapshotStateObserver { executor.k(it) }

    fun d() = real.start()
}

// Compose UI's Dialog (DialogAction).

/** Whether the dialog is dismissed on back (DialogProperties.dismissOnBackPress). */
class BackPressFlag(@JvmField var value: Boolean)

/** Compose UI's dialog wrapper: it shows and dismisses the dialog, and asks for dismissal with onDismiss. */
class DialogController(private val dialog: android.app.Dialog, dismissOnBackPress: Boolean, @JvmField val onDismiss: Runnable) {
    /**
     * Starts from the dismiss-on-back setting, and its var value can be changed afterwards.
     */
    @JvmField val dismissed = BackPressFlag(dismissOnBackPress)

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

/** The dialog's effect scope (DisposableEffectScope) and its back event. */
class DialogShowEvent

class DismissEvent

/** Dismisses the dialog when the effect leaves (kind 2). */
class DismissAction(private val kind: Int, private val dialog: DialogController) : DisposableEffectResult {
    /**
     * Dismissing on dispose ties the dialog to the effect: it closes when the effect leaves
     * composition or its keys change.
     */
    override fun dispose() = dialog.dismiss()
}

// Completion handlers (ConditionalAction, DeferredAction kind 1).

/** A message handed to DeferredAction kind 1. */
class Envelope

/**
 * A handle on work started for an envelope (DeferredAction kind 1). d() tells whether it has
 * finished; finishing hands the envelope to the result function once, and cancelling runs the
 * cancel callback instead.
 */
class JobHandle(
    @JvmField val flag: Boolean, private val onStart: Callback, private val onCancel: Callback, @JvmField val envelope: Envelope,
    private val onResult: UnaryFunction,
) {
    /**
     * finish and cancel share this flag, so whichever runs first wins and the other does nothing,
     * e.g. cancel after finish never calls onCancel.
     */
    private var finished = false

    fun d(): Boolean = finished

    /**
     * Runs onStart without touching finished, so calling it does not change what d() reports.
     */
    fun start() = onStart.a()

    fun finish() {
        if (!finished) {
            finished = true
            onResult.invoke(envelope)
        }
    }

    fun cancel() {
        if (!finished) {
            finished = true
            onCancel.a()
        }
    }
}

// DeferredAction kind 0 (unidentified library code).

class Snapshot

class Request

interface Engine {
    fun applyChange(from: Float, to: Float, timestamp: Long)
}

/** A log that keeps lines until flushed. */
class TrackerLog {
    @JvmField val lines = ArrayList<String>()

    fun flush() = lines.clear()
}

/** Marks taken around a change: mark() gives the depth, release(mark) goes back to it. */
class Tracker(@JvmField val engine: Any?) {
    private val log = TrackerLog()
    private var depth = 0L

    fun log(): TrackerLog = log

    /**
     * Returns the current depth, then increments it. On a fresh tracker the first mark is 0 and
     * depth becomes 1, and release(0) puts depth back to 0, dropping any later marks.
     */
    fun mark(): Long = depth++

    fun release(mark: Long) {
        depth = mark
    }
}

/** Submits snapshots with their requests; the timestamp is the clock's. */
class Session(@JvmField val tracker: Tracker) {
    @JvmField val submitted = ArrayList<Pair<Snapshot, Request>>()

    /**
     * System.nanoTime is monotonic, so it suits measuring intervals but does not give a wall-clock
     * time.
     */
    fun timestamp(): Long = System.nanoTime()

    /**
     * Pairs are kept in submission order, and nothing in Session removes them.
     */
    fun submit(snapshot: Snapshot, request: Request) {
        submitted.add(snapshot to request)
    }
}

class Frame(@JvmField val session: Session) {
    @JvmField var begun = false

    fun begin() {
        begun = true
    }
}

// WorkManager's worker completion (DeferredAction's default kind) and androidx.tracing.

/** A worker's stop reason (WorkInfo.STOP_REASON_NOT_STOPPED is -256). */
class Recorder {
    /**
     * Starts at the not-stopped value, so a reader can tell whether a stop reason was ever
     * recorded. AtomicInteger lets another thread set it.
     */
    @JvmField val code = AtomicInteger(-256)
}

/** A worker stopped for a reason (WorkerStoppedException). */
class CodeException(@JvmField val code: Int) : Exception("Worker stopped: $code")

/** The configuration's tracer. */
class ConfigOwner(@JvmField val tracer: androidx.work.Tracer)

/** A worker's trace section: its name and the configuration that traces it. */
class Config(@JvmField val owner: ConfigOwner, @JvmField val name: String)

object TraceApi {
    /** Trace.endAsyncSection (API 29). */
    @JvmStatic
    fun endAsync(cookie: Int, name: String) = Trace.endAsyncSection(name, cookie)
}

// DispatchRunnable's kinds.

/** Compose UI's content capture manager (kind 0): translations handed back to it are kept by virtual view id. */
class SavedState {
    @JvmField val translations = HashMap<Long, Any?>()
}

object SavedStateRestorer {
    @JvmStatic
    fun restore(manager: SavedState, responses: android.util.LongSparseArray<*>) {
        // Copies every key and value of the sparse array into the map, overwriting earlier entries
        // with the same virtual view id. An empty array leaves the map unchanged.
        for (i in 0 until responses.size()) manager.translations[responses.keyAt(i)] = responses.valueAt(i)
    }
}

/** The WorkManager (kind 1's WorkManagerImpl). */
class WorkRecord(@JvmField val real: WorkManager)

/** A listener handed the activity (kind 2). */
fun interface ActivityListener {
    fun onResult(activity: Any?)
}

/**
 * Captures the listener and the activity, so the call can be posted and made later on whichever
 * thread runs it.
 */
class ResultDispatch(private val listener: ActivityListener, private val activity: Any?) : Runnable {
    override fun run() = listener.onResult(activity)
}

/** What a pending entry is given (kind 3): a value, or the failure. */
abstract class Outcome

class Success(@JvmField val value: Any?) : Outcome()

/**
 * A single shared object that carries no detail. Success, by contrast, may hold null as a real
 * value.
 */
object Failure : Outcome()

interface ValueMatcher {
    fun matches(value: Any?): Boolean

    fun extract(): Any?
}

fun interface OutcomeSink {
    fun deliver(outcome: Outcome)
}

class PendingEntry(@JvmField val matcher: ValueMatcher, @JvmField val source: OutcomeSink)

/** WorkManager's Processor (kind 4): its execution listeners under a lock. */
class ListenerHolder {
    /**
     * A dedicated lock object, kept separate from the list, for synchronizing access to the
     * listeners.
     */
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<Any?>()
}

fun interface StateListener {
    fun onStateChanged(id: WorkGenerationalId, needsReschedule: Boolean)
}

/** An anchored-draggable controller (kind 7) and the anchor it is set to. */
class AnchorTarget(@JvmField val value: Any?)

interface AnimationController {
    fun setState(target: AnchorTarget, source: Int)
}

class ControllerHolder(@JvmField val controller: Any?)

/** What lets the next task of a serial executor run (the default kind). */
fun interface Releaser {
    fun release()
}
