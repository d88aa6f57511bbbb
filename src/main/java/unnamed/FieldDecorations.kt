/*
 * Adapters between the app's own callable types and Compose, for outlined text fields and drawing.
 * Motion keys map to fixed springs, the decoration box lays the inner field out inside its
 * padding, and ComposeCalls turns Compose animations and states into StateHolders. The draw
 * helpers wrap modifiers in ModifierChain. Colours reach drawing through a property that is read
 * on every draw, so a changed value shows without rebuilding the modifier.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope as ComposeDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import android.graphics.drawable.Drawable

/** Material3's motion scheme keys of the outlined field. */
enum class MotionKey { FastEffects, FastSpatial }

/** An animation spec of the motion scheme. */
class MotionSpec(@JvmField val spec: FiniteAnimationSpec<Any?>)

/** Composables of Material3's outlined text field, called by PolicyType with our composer. */
object FieldDecorations {
    /**
     * Each key maps to one fixed spring taken from SpringSpecs.
     */
    @JvmStatic
    fun motionSpec(key: MotionKey, composer: Composer): MotionSpec = MotionSpec(
        when (key) {
            MotionKey.FastEffects -> SpringSpecs.fastSnapSpring.real
            MotionKey.FastSpatial -> SpringSpecs.stiffBounceSpring.real
        },
    )

    /** The field's decoration: the inner text field inside the content padding. */
    @JvmStatic
    @Composable
    fun decorationBox(
        text: String, innerTextField: ComposableSlot, decoration: FieldDecoration, label: SlotContent?,
        placeholder: ComposableSlot?, leading: ComposableSlot?, trailing: ComposableSlot?, supporting: ComposableSlot?,
        singleLine: Boolean, enabled: Boolean, isError: Boolean, interactionSource: InteractionSource,
        padding: ContentScope, colors: ColorSet, container: SlotContent?,
    ) {
        Box(androidx.compose.ui.Modifier.padding(padding)) {
            // The app's composer is rebuilt around the current Compose composer, and the changed
            // mask is 0.
            innerTextField.invoke(Composer.wrap(currentComposer), 0)
        }
    }
}

/** Compose's border modifier. */
class BorderElement(width: Float, brush: Brush, shape: Shape) : ModifierChain(androidx.compose.ui.Modifier.border(width.dp, brush, shape))

/** A property of a receiver read through its getter (a Kotlin bound property reference). */
class PropertyReference(
    private val arity: Int,
    private val flags: Int,
    private val owner: Class<*>,
    private val receiver: Any?,
    private val name: String,
    private val signature: String,
) : () -> Any? {
    /**
     * Resolves the getter on every call from the text before '(' in signature, so a signature of
     * getColor()J calls getColor. getMethod finds public methods only, and a throw from the getter
     * arrives wrapped in InvocationTargetException.
     */
    override fun invoke(): Any? = owner.getMethod(signature.substringBefore('(')).invoke(receiver)
}

/** A colour read from a property each time it is drawn. */
class PropertyColorProducer(private val property: () -> Any?) : ColorProducer {
    /**
     * The property is read on every call, so the drawn colour follows it; the value must be a
     * ColorValue, or the cast throws.
     */
    override fun invoke(): Color = Color((property() as ColorValue).value.toULong())
}

object LayoutBox {
    /** A Box with nothing in it but its modifier. */
    @JvmStatic
    @Composable
    fun render(modifier: androidx.compose.ui.Modifier) = Box(modifier)
}

/** Draws into a cached scope. */
fun interface DrawBlock {
    fun draw(scope: ComposeDrawScope)
}

object DrawModifiers {
    /** drawWithCache with an app block that builds the draw result. */
    @JvmStatic
    fun drawWith(modifier: androidx.compose.ui.Modifier, block: UnaryFunction): ChainableModifier =
        ModifierChain.of(ModifierChain.unwrap(modifier).then(CacheDrawElement(block as? UnaryCallback ?: UnaryCallback { block.invoke(it) }))) as ChainableModifier

    /**
     * Compose reruns build only when the size, or a state read inside it, changes, so the work
     * done in build is cached between frames.
     */
    @JvmStatic
    fun drawWithCache(modifier: androidx.compose.ui.Modifier, block: TaggedShapeBlock): Modifier =
        ModifierChain.of(modifier.drawWithCache { block.build(this) })

    /**
     * The block runs on every draw, behind the content.
     */
    @JvmStatic
    fun drawBehind(modifier: androidx.compose.ui.Modifier, block: DrawBlock): Modifier =
        ModifierChain.of(modifier.drawBehind { block.draw(this) })
}

/** Merged cached-draw blocks; kind 17 fills a shape with a colour read at draw time. */
class TaggedShapeBlock(private val kind: Int, private val shape: Shape, private val color: ColorProducer) {
    fun build(scope: CacheDrawScope): DrawResult {
        // Made in the cache phase, so the outline is recreated only when the size, the layout
        // direction or a state it read changes.
        val outline: Outline = shape.createOutline(scope.size, scope.layoutDirection, scope)
        // The colour is read inside onDrawBehind, so a colour change only redraws and never
        // rebuilds the outline.
        return scope.onDrawBehind { drawOutline(outline, color()) }
    }
}

/** Merged draw blocks; kind 17 draws a Drawable over the whole area. */
class TaggedDrawableBlock(private val kind: Int, private val drawable: Drawable) : DrawBlock {
    override fun draw(scope: ComposeDrawScope) {
        // Bounds are reset on every draw to follow the current size; toInt truncates, so 100.7 px
        // becomes 100.
        scope.drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }
}

/** A composable slot `@Composable () -> Unit`, called with our composer. */
fun interface ComposableSlot : (Any?, Any?) -> Any?

/** A composable slot made by [ComposableLambdas.remember]. */
fun interface SlotContent : (Any?, Any?) -> Any?

/** Merged slot adapters; kind 1 shows a slot as it is. */
class SlotAdapter(private val kind: Int, private val slot: ComposableSlot) : (Any?, Any?) -> Any? {
    /**
     * The raw composer is wrapped first, so the slot always gets our Composer type.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = slot.invoke(Composer.wrap(composer), changed)
}

/** Compose's VisualTransformation of a field's text. */
fun interface VisualTransformation {
    fun filter(text: AnnotatedText): TransformedText
}

/** Compose's AnnotatedString (its text only). */
class AnnotatedText(@JvmField val text: String)

/** Compose's TransformedText (its text only). */
class TransformedText(@JvmField val annotated: AnnotatedText)

/** Where an outlined field shows its label. */
class FieldDecoration

/** Compose's PaddingValues. */
interface ContentScope : PaddingValues

/** Padding on each side, in dp. */
class FixedPadding(private val start: Float, private val top: Float, private val end: Float, private val bottom: Float) : ContentScope {
    /**
     * In Rtl, start and end swap: FixedPadding(16f, 8f, 4f, 8f) gives a left of 4.dp and a right
     * of 16.dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = (if (layoutDirection == LayoutDirection.Ltr) start else end).dp

    override fun calculateTopPadding(): Dp = top.dp

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = (if (layoutDirection == LayoutDirection.Ltr) end else start).dp

    override fun calculateBottomPadding(): Dp = bottom.dp
}

/** Calls into Compose for the app's code that holds our composer. */
object ComposeCalls {
    /**
     * The animated Color's packed bits are turned into a Long inside a ColorValue, and
     * rememberUpdatedState keeps one holder whose value follows every recomposition.
     */
    @JvmStatic
    @Composable
    fun animateColor(color: Long, spec: MotionSpec): StateHolder =
        ObservedState.of(animateColorAsState(Color(color.toULong()), spec.spec as FiniteAnimationSpec<Color>).let { state ->
            rememberUpdatedState(ColorValue(state.value.value.toLong()))
        })

    /**
     * Carries the animated Dp as its plain float value inside a DpValue.
     */
    @JvmStatic
    @Composable
    fun animateDp(value: Float, spec: MotionSpec): StateHolder =
        ObservedState.of(animateDpAsState(value.dp, spec.spec as FiniteAnimationSpec<Dp>).let { state ->
            rememberUpdatedState(DpValue(state.value.value))
        })

    /**
     * The holder takes the latest value passed on each recomposition.
     */
    @JvmStatic
    @Composable
    fun rememberUpdated(value: Any?): StateHolder = ObservedState.of(rememberUpdatedState(value))

}
