/*
 * Bridges the app's wrapper types and Compose. Each modifier helper unwraps its input with real(),
 * adds a Compose modifier and wraps the result back with ours(), so it returns a ChainableModifier
 * the next helper can take. NodeUpdater performs the composer's node updates after unwrapping the
 * values. The other objects offer shapes, paddings, keyboard settings, insets and lambdas under
 * the app's names.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.findViewTreeLifecycleOwner

/*
 * The non-composable helpers of the app's UI code under its names: node updates,
 * modifiers, shapes and keyboard settings, each over the real Compose API.
 */

private typealias RealModifier = androidx.compose.ui.Modifier

/**
 * Casts whatever ModifierChain.of returns to ChainableModifier; any other type throws
 * ClassCastException.
 */
private fun RealModifier.ours(): ChainableModifier = ModifierChain.of(this) as ChainableModifier

private fun RealModifier.real(): RealModifier = ModifierChain.unwrap(this)

/** Compose's Updater: sets a node's property when it is new or changed, with the real values behind ours. */
object NodeUpdater {
    // ModifierChain, LocalMap and MeasurePolicyValue give their real field; any other value, null
    // included, is returned as it is.
    @JvmStatic
    fun unwrap(value: Any?): Any? = when (value) {
        is ModifierChain -> value.real
        is LocalMap -> value.real
        is MeasurePolicyValue -> value.real
        else -> value
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun set(composer: Composer, block: Any, value: Any?) {
        val real = composer.real
        // Unwrapped first, so the remembered value and the block both get the Compose object, and
        // an equal real value counts as unchanged.
        val v = unwrap(value)
        // The block runs when the node is being inserted, and afterwards only when the value
        // differs from the remembered one. The new value is stored before the block runs, so the
        // next call compares against it.
        if (real.inserting || real.rememberedValue() != v) {
            real.updateRememberedValue(v)
            real.apply(v, block as (Any?, Any?) -> kotlin.Unit)
        }
    }

    // The hash is boxed and passed through set, so the block runs again only when the hash
    // changes.
    @JvmStatic
    fun updateKeyHash(composer: Composer, hash: Int, block: Any) = set(composer, block, hash)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun init(composer: Composer, block: Any) {
        // Runs the block on the node with Unit as the applied value; the node is the receiver
        // inside apply and is passed as the block's single argument.
        composer.real.apply<kotlin.Unit, Any?>(kotlin.Unit) { (block as (Any?) -> kotlin.Unit)(this) }
    }
}

/**
 * Each operation is offered under two names, a descriptive one and a short one, and both call the
 * same NodeUpdater method.
 */
object NodeUpdates {
    @JvmStatic fun set(composer: Composer, block: Any, value: Any?) = NodeUpdater.set(composer, block, value)

    @JvmStatic fun H(composer: Composer, block: Any, value: Any?) = NodeUpdater.set(composer, block, value)

    @JvmStatic fun setKeyHash(composer: Composer, hash: Int, block: Any) = NodeUpdater.updateKeyHash(composer, hash, block)

    @JvmStatic fun w(composer: Composer, hash: Int, block: Any) = NodeUpdater.updateKeyHash(composer, hash, block)

    @JvmStatic fun apply(composer: Composer, block: Any) = NodeUpdater.init(composer, block)

    @JvmStatic fun F(composer: Composer, block: Any) = NodeUpdater.init(composer, block)

    /** The lifecycle owner a view tree holds. */
    @JvmStatic
    fun findLifecycleOwner(view: android.view.View) = view.findViewTreeLifecycleOwner()
}

/** A measure policy made by Compose, under the app's names. */
class MeasurePolicyValue(@JvmField val real: MeasurePolicy) : ColumnPolicy, ColumnMeasurePolicy, RowPolicy, RowMeasurePolicy, BoxMeasurePolicy, MeasurePolicy by real

/** Size modifiers: `a` fillMaxWidth, `c` fillMaxSize, `c(m, dp)` height. */
object FillSizeModifiers {
    /**
     * Built once when the object loads and shared by every caller.
     */
    @JvmField val a: ChainableModifier = RealModifier.fillMaxWidth().ours()

    @JvmField val c: ChainableModifier = RealModifier.fillMaxSize().ours()

    /**
     * The height is a count of dp, so c(m, 48f) sets a height of 48.dp.
     */
    @JvmStatic fun c(modifier: RealModifier, height: Float): ChainableModifier = modifier.real().height(height.dp).ours()
}

object TagAndCoroutineHelpers {
    /**
     * Suspends for the given milliseconds without blocking the thread.
     */
    @JvmStatic suspend fun u(millis: Long) = kotlinx.coroutines.delay(millis)

    /**
     * kotlinx's foldCopies: the context a new coroutine gets, [added] over [context] (the program
     * has no copyable thread-context elements to copy).
     */
    @JvmStatic fun A(context: kotlin.coroutines.CoroutineContext, added: kotlin.coroutines.CoroutineContext, isNewCoroutine: Boolean) =
        context + added

    /**
     * Tags the node so a test can find it by this string.
     */
    @JvmStatic fun G(modifier: RealModifier, tag: String): ChainableModifier = modifier.real().testTag(tag).ours()
}

object FocusModifiers {
    /**
     * The requester's element is added after the chain built so far.
     */
    @JvmStatic fun x(modifier: RealModifier, requester: AppFocusRequester): ChainableModifier = modifier.real().then(FocusRequesterElement(requester)).ours()
}

/** A shape (RoundedCornerShape). */
class ShapeValue(@JvmField val real: Shape)

object RoundedShapes {
    /**
     * One radius in dp for all four corners, so a(12f) rounds each corner by 12.dp.
     */
    @JvmStatic fun a(radius: Float) = ShapeValue(RoundedCornerShape(radius.dp))
}

/** KeyboardOptions with the given IME action (7 is Done). */
class KeyboardOptionsValue(capitalization: Int, imeAction: Int, mask: Int) {
    /**
     * Any value other than 7 gives the default action.
     */
    @JvmField val real = KeyboardOptions(imeAction = if (imeAction == 7) ImeAction.Done else ImeAction.Default)
}

/** KeyboardActions whose Done runs the given callback. */
class KeyboardActionsValue(onDone: Any?, other: Any?, mask: Int) {
    /**
     * The safe cast skips a null callback or one of another function type, and Done then does
     * nothing; otherwise the callback is called with the keyboard-action scope.
     */
    @JvmField val real = KeyboardActions(onDone = { (onDone as? (Any?) -> Any?)?.invoke(this) })
}

/** rememberComposableLambda, and the inset paddings (`u` ime, `r` navigation bars). */
object LambdasAndInsets {
    @JvmStatic fun w(key: Int, block: Any, composer: Composer): ComposableContent = ComposableLambdas.remember(key, block, composer)

    /**
     * The IME padding grows with the on-screen keyboard, which keeps the content above it.
     */
    @JvmStatic fun u(modifier: RealModifier): ChainableModifier = modifier.real().imePadding().ours()

    @JvmStatic fun r(modifier: RealModifier): ChainableModifier = modifier.real().navigationBarsPadding().ours()
}

/** Modifier.weight(1f) in a row or column (LayoutWeightElement). */
open class WeightSpec(weight: Float, fill: Boolean) : ModifierChain(LayoutInstances.COLUMN.run { RealModifier.weight(weight, fill) })

/** isBlank. */
object BlankCheck {
    @JvmStatic fun S(text: CharSequence): Boolean = text.isBlank()
}

/** PaddingValues and padding modifiers. */
object Paddings {
    /**
     * Each side is a count of dp, in start, top, end, bottom order.
     */
    @JvmStatic fun values(start: Float, top: Float, end: Float, bottom: Float) = ContentPadding(PaddingValues(start.dp, top.dp, end.dp, bottom.dp))

    /**
     * The horizontal value goes to start and end and the vertical value to top and bottom, so
     * symmetric(m, 16f, 8f) pads 16 on each side and 8 above and below.
     */
    @JvmStatic fun symmetric(modifier: RealModifier, horizontal: Float, vertical: Float): ChainableModifier =
        modifier.real().then(PaddingElement(horizontal, vertical, horizontal, vertical, true)).ours()

    /**
     * Applies a PaddingValues built by values.
     */
    @JvmStatic fun of(modifier: RealModifier, padding: ContentPadding): ChainableModifier = modifier.real().padding(padding.real).ours()

    /**
     * Sides come in start, top, end, bottom order, as in values.
     */
    @JvmStatic fun each(modifier: RealModifier, start: Float, top: Float, end: Float, bottom: Float): ChainableModifier =
        modifier.real().then(PaddingElement(start, top, end, bottom, true)).ours()
}
