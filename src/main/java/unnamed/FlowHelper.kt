/*
 * Plain static entry points into kotlinx coroutines and Compose for Java-side callers. scoped
 * starts coroutineScope on the caller's continuation: it returns COROUTINE_SUSPENDED while the
 * scope waits for the children launched in block, and otherwise returns the result. The spring
 * helper passes null for the threshold when the mask has 4 set, which is also spring's own
 * default. The two composables run through the app's composer via compose, and each app callback
 * is wrapped in a Kotlin lambda taking the same arguments.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Static helpers kept in one holder. */
object FlowHelper {
    /** kotlinx's coroutineScope, called with its continuation. */
    @JvmStatic
    fun scoped(block: suspend CoroutineScope.() -> Unit, completion: Continuation<Unit>): Any? =
        (suspend { coroutineScope(block) }).startCoroutineUninterceptedOrReturn(completion)

    /** Whether the interaction source is focused, as a state. */
    @JvmStatic
    @Composable
    fun collectIsFocusedAsState(source: InteractionSource): StateHolder = ObservedState.of(source.collectIsFocusedAsState())

    /** A solid border of the given colour and width. */
    @JvmStatic
    fun borderStroke(color: Long, width: Float): BorderStroke = BorderStroke(width, SolidColor(Color(color.toULong())))

    /** One row of a list icon: a rounded bar from [x] across [fraction] of the rest of [width]. */
    @JvmStatic
    fun drawDot(scope: DrawScope, color: Long, x: Float, width: Float, height: Float, radius: Float, y: Float, fraction: Float) {
        // The bar spans fraction of the space between x and width: x 10, width 110 and fraction
        // 0.5 give a bar 50 wide that ends at 60.
        scope.drawRoundRect(
            Color(color.toULong()),
            topLeft = Offset(x, y),
            size = Size((width - x) * fraction, height),
            cornerRadius = CornerRadius(radius),
        )
    }

    /** Modifier.onSizeChanged: the callback gets the new size. */
    @JvmStatic
    fun w(modifier: androidx.compose.ui.Modifier, onSize: UnaryCallback): ChainableModifier =
        ModifierChain.of(ModifierChain.unwrap(modifier).then(SizeChangedElement(onSize))) as ChainableModifier

    /** spring(dampingRatio, stiffness, visibilityThreshold); mask 4 leaves the threshold at its default. */
    @JvmStatic
    fun z(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, mask: Int): SpringSpec =
        SpringSpec(androidx.compose.animation.core.spring(dampingRatio, stiffness, if (mask and 4 != 0) null else visibilityThreshold))

    /** The sign-in code dialog. */
    @JvmStatic
    fun codeDialog(input: String, codeSent: Boolean, request: UnaryCallback, verify: Lambda2, cancel: Action, dismiss: Action, composer: Composer, changed: Int) =
        compose(composer) { CodeDialog(input, codeSent, { request.k(it) }, { e, c -> verify.invoke(e, c) }, { cancel.a() }, { dismiss.a() }) }

    /**
     * The composable whose restart lambda is DayListContent's mode 1; nothing in the program calls
     * it, and what it shows besides its content is not known.
     */
    @JvmStatic
    fun dayList(title: String, useTodayLayout: Boolean, items: UnaryFunction, content: BiCallback, callback: Action, stateHolder: Action, composer: Composer, changed: Int) =
        compose(composer) { callContent(content) }
}
