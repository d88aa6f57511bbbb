/*
 * Gives the app's names to Kotlin function types, Compose state holders, scopes, themes and layout
 * constants, mostly as thin wrappers that keep the Compose value in a field named real. The
 * function interfaces define their named methods as defaults that call one another in a ring, so
 * an implementation overrides one name and every other name reaches it. Several objects expose one
 * value under several field names. Constraints cross between Kotlin and Java packed into a single
 * long.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

/*
 * The function, state and scope types under the names the app's UI code gives them. Each
 * name is an interface over the Kotlin or Compose type, and one class implements all the names of
 * a thing, so a value made under one name is accepted under the others.
 */

/** A function of no arguments (Function0), invoked as `a`, `get` or `invoke`; an implementation overrides one. */
interface Callback : () -> Any? {
    /**
     * a calls get, get calls invoke, and invoke calls a, so overriding any one of them ends the
     * ring there. If none is overridden, a call recurses until the stack overflows.
     */
    fun a(): Any? = get()

    fun get(): Any? = invoke()

    override fun invoke(): Any? = a()
}

interface Action : Callback

/** A function of one argument (Function1; UnaryCallback is in UnaryCallback.java). */
interface ValueCallback : UnaryCallback

/** A function of two arguments (Function2), invoked as `g` or `invoke`. */
interface BiCallback : (Any?, Any?) -> Any?

interface Lambda2 : BiCallback {
    /**
     * g and invoke call each other, so an implementation must override one of them.
     */
    fun g(first: Any?, second: Any?): Any? = invoke(first, second)

    override fun invoke(first: Any?, second: Any?): Any? = g(first, second)
}

/** A function of three arguments (Function3), invoked as `f`, `render` or `invoke`. */
interface ComposableFunction3 : (Any?, Any?, Any?) -> Any? {
    /**
     * render and invoke call each other, so an implementation must override one of them.
     */
    fun render(first: Any?, second: Any?, third: Any?): Any? = invoke(first, second, third)

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = render(first, second, third)
}

interface Lambda3 : ComposableFunction3 {
    /**
     * f is abstract, and both invoke and render end in it.
     */
    fun f(first: Any?, second: Any?, third: Any?): Any?

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = f(first, second, third)
}

interface MutableStateHolder : StateReader {
    fun setValue(value: Any?)
}

/** Composer.Empty, the value of a slot with nothing remembered. */
object EmptySlot {
    /**
     * This field and EmptyValue.EMPTY both hold ComposerCompanion.EMPTY, so an identity check
     * against either one matches the same object.
     */
    @JvmField val a: Any? = ComposerCompanion.EMPTY
}

object EmptyValue {
    @JvmField val EMPTY: Any? = ComposerCompanion.EMPTY
}

/** Modifier names: each is one of ours (ModifierChain implements them all). */
interface ChainableModifier : Modifier {
    /** then, kept one of ours. */
    override fun e(other: androidx.compose.ui.Modifier): ChainableModifier = then(other).let { it as? ChainableModifier ?: ModifierChain(it) }
}

interface ModifierRoot : ChainableModifier {
    companion object {
        /**
         * The root of every chain: the empty Modifier wrapped in ModifierChain.
         */
        @JvmField val a: ModifierRoot = ModifierChain(androidx.compose.ui.Modifier)
    }
}

interface FillModifier : ChainableModifier

/** material3's DrawerState; `a` animates to a value, `b` closes. */
class DrawerStateHolder(@JvmField val real: DrawerState) {
    @JvmField val d: Any? = null

    /**
     * Only DrawerValue.Open opens the drawer; any other value closes it.
     */
    suspend fun a(value: androidx.compose.material3.DrawerValue, spec: Any?) = if (value == androidx.compose.material3.DrawerValue.Open) real.open() else real.close()

    suspend fun b() = real.close()

    companion object {
        // Each call builds a new DrawerState, so the drawer keeps its position across
        // recompositions only while the caller keeps the same holder.
        @JvmStatic
        fun of(value: DrawerValue) = DrawerStateHolder(DrawerState(value))
    }
}

/** material3's SnackbarHostState. */
class SnackbarStateHolder(@JvmField val real: SnackbarHostState)

/** BoxWithConstraintsScope: its density (`a`) and constraints (`b`, packed by ConstraintBits). */
class BoxConstraintsScope(scope: BoxWithConstraintsScope, density: Density) : ConstraintsScope(DensityValue(density), ConstraintBits.pack(scope.constraints)) {
    /**
     * a and b read back the density and packed constraints that ConstraintsScope was built with,
     * under names Java callers use.
     */
    @JvmField val a = this.density as DensityValue

    @JvmField val b: Long = constraints
}

/** Compose's Density; `u0` is Int.toDp(). */
class DensityValue(@JvmField val real: Density) : unnamed.Density {
    /**
     * Example: 300 px at density 2.0 gives 150f.
     */
    fun u0(px: Int): Float = with(real) { px.toDp().value }

    override fun getDensity(): Float = real.density

    override fun getFontScale(): Float = real.fontScale
}

/** The parts of Constraints that the screens read, packed in one long: the maximum width and whether it is bounded. */
object ConstraintBits {
    /**
     * The width is shifted up one bit, and bit 0 holds whether it is bounded. For example,
     * maxWidth 1080, bounded, packs to 2161. An unbounded width is Constraints.Infinity, which
     * still fits after the shift because the result is a Long.
     */
    @JvmStatic
    fun pack(constraints: Constraints): Long = (constraints.maxWidth.toLong() shl 1) or (if (constraints.hasBoundedWidth) 1L else 0L)

    /**
     * Infix and binds tighter than !=, so this tests bit 0: 2161 gives true and 2160 gives false.
     */
    @JvmStatic
    fun hasBoundedWidth(packed: Long): Boolean = packed and 1L != 0L

    /**
     * Drops bit 0: 2161 shr 1 is 1080.
     */
    @JvmStatic
    fun maxWidth(packed: Long): Int = (packed shr 1).toInt()
}

object PackedConstraints {
    @JvmStatic
    fun d(packed: Long): Boolean = ConstraintBits.hasBoundedWidth(packed)

    @JvmStatic
    fun h(packed: Long): Int = ConstraintBits.maxWidth(packed)
}

/** Dp.compareTo. */
object DpCompare {
    /**
     * Wraps both floats as Dp and compares them; the result is negative, zero or positive as a is
     * below, equal to or above b.
     */
    @JvmStatic
    fun compare(a: Float, b: Float): Int = Dp(a).compareTo(Dp(b))
}

object DpComparison {
    @JvmStatic
    fun a(a: Float, b: Float): Int = DpCompare.compare(a, b)
}

/** ColumnScope; `a` is weight(1f) in a column. */
class ColumnScopeValue(real: ColumnScope) : ColumnContent(real) {
    companion object {
        /**
         * Applies weight 1f through WeightModifier to the wrapped chain, and casts the result back
         * to one of the app's modifiers.
         */
        @JvmStatic
        fun a(modifier: androidx.compose.ui.Modifier): ChainableModifier = WeightModifier().a(ModifierChain.of(modifier), 1f) as ChainableModifier
    }
}

/** PaddingValues as a Scaffold hands them in, or as built. */
open class ContentPadding(@JvmField val real: PaddingValues) : ContentScope, PaddingValues by real

/** ColorScheme under the app's letters. */
class ThemeColors(scheme: ColorScheme) : AppColors(scheme) {
    /**
     * Both values are read from AppColors once, when the wrapper is built from a ColorScheme.
     */
    @JvmField val o: Long = primaryText
    @JvmField val n: Long = background
}

object ColorSchemeLocal {
    /**
     * Reading this key gives the current MaterialLocals.colorScheme, wrapped as ThemeColors.
     */
    @JvmField val a = CompositionLocalKey(MaterialLocals.colorScheme) { ThemeColors(it as ColorScheme) }
}

object AppColorKeys {
    /**
     * LOCAL_COLORS, a and colors are the same key under three names.
     */
    @JvmField val LOCAL_COLORS = ColorSchemeLocal.a
    @JvmField val a = ColorSchemeLocal.a
    @JvmField val colors = ColorSchemeLocal.a
}

object TypographyLocal {
    /**
     * Reading this key gives the current typography, wrapped as ThemeTypography.
     */
    @JvmField val a = CompositionLocalKey(MaterialLocals.typography) { ThemeTypography(it as Typography) }
}

/** Typography under TaskScreenContent2's name; `body` is bodyLarge. */
open class TextStyles(@JvmField val real: Typography) {
    @JvmField val body = TextStyleValue(real.bodyLarge)
}

/**
 * The secondary constructor ignores every argument and the mask, and always yields the default
 * Typography().
 */
class ThemeTypography(real: Typography) : MaterialTheme(real) {
    /** Typography() with every style at its default (FallbackFactory kind 12 gives mask 32767 and no styles). */
    constructor(
        a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, h: Any?, i: Any?, j: Any?, k: Any?, l: Any?, mask: Int,
    ) : this(Typography())

    /**
     * Each style is wrapped once, at construction, so these fields do not follow later theme
     * changes.
     */
    @JvmField val g = TextStyleValue(real.titleLarge)
    @JvmField val k = TextStyleValue(real.bodyMedium)
    @JvmField val l = TextStyleValue(real.bodySmall)
    @JvmField val m = TextStyleValue(real.labelLarge)
}

class TextStyleValue(@JvmField val real: androidx.compose.ui.text.TextStyle) : TextColor

/** The UI node's constructor and setters (ComposeUiNode.Companion). */
interface NodeCreator : () -> Any?

interface NodeConstructor : NodeCreator

object UiNodeCompanion {
    /**
     * Both names in both of these objects hold the same ComposerKeys.COMPANION.
     */
    @JvmField val c: Any = ComposerKeys.COMPANION
    @JvmField val c_2: Any = ComposerKeys.COMPANION
}

object UiNode {
    @JvmField val COMPANION: Any = ComposerKeys.COMPANION
    @JvmField val companion: Any = ComposerKeys.COMPANION
}

interface ColumnPolicy : androidx.compose.ui.layout.MeasurePolicy

/** Arrangement and alignment constants. */
object DefaultArrangements {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val c = ColumnArrangement(Arrangement.Top)
}

/** A vertical arrangement under the app's name. */
class ColumnArrangement(@JvmField val real: Arrangement.Vertical) : VerticalArrange, VerticalArrangement, Arrangement.Vertical by real {
    /**
     * Returns the spacing as its dp value in a plain float.
     */
    override fun getSpacing(): Float = real.spacing.value

    /**
     * The app's density is rebuilt as Compose's Density from its density and font scale, so the
     * real arrangement can write the positions of sizes into outPositions.
     */
    override fun arrangeVertically(totalSize: Int, density: unnamed.Density, sizes: IntArray, outPositions: IntArray) =
        with(real) { Density(density.getDensity(), density.getFontScale()).arrange(totalSize, sizes, outPositions) }
}

object Palette {
    @JvmField val DEFAULT: Alignment.Horizontal = Alignment.Start
    @JvmField val top: Alignment.Vertical = Alignment.Top
    @JvmField val r: Alignment.Horizontal = Alignment.Start
    @JvmField val s: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val start = HorizontalAlignValue(Alignment.Start)
    /**
     * cancelLabel is built once, when Palette is first used.
     */
    @JvmField val cancelLabel = label(com.obnotra.appp.R.string.cancel)

    /** Modifier.testTag. */
    @JvmStatic
    fun testTag(modifier: androidx.compose.ui.Modifier, tag: String): ChainableModifier = TagAndCoroutineHelpers.G(modifier, tag)

    /** What runs a block after a delay on the context's dispatcher (kotlinx's context.delay). */
    @JvmStatic
    fun delayOf(context: kotlin.coroutines.CoroutineContext) =
        DelaySource(context[kotlin.coroutines.ContinuationInterceptor] ?: kotlinx.coroutines.Dispatchers.Default)
}

/** A row's measure policy. */
interface RowPolicy : androidx.compose.ui.layout.MeasurePolicy

/** An alignment in a box (Alignment). */
class AlignmentValue(@JvmField val real: Alignment)

object AlignmentConstants {
    @JvmField val f = AlignmentValue(Alignment.TopStart)
    @JvmField val m = AlignmentValue(Alignment.BottomCenter)
    @JvmField val p: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val r: Alignment.Horizontal = Alignment.Start
    @JvmField val s: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val z = BoxAlign

    /** The key of a context's ContinuationInterceptor. */
    @JvmField val D: kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.ContinuationInterceptor> =
        kotlin.coroutines.ContinuationInterceptor

    /** The end of a persistent ordered set's chain of links (EndOfChain). */
    @JvmField val N: AlignmentConstants = this
}

/** BoxScope.align. */
object BoxAlign {
    /**
     * The modifier is unwrapped, aligned inside the box scope from LayoutInstances.BOX, and
     * wrapped again as one of the app's modifiers.
     */
    fun g(modifier: androidx.compose.ui.Modifier, alignment: AlignmentValue): ChainableModifier =
        ModifierChain.of(with(LayoutInstances.BOX) { ModifierChain.unwrap(modifier).align(alignment.real) }) as ChainableModifier
}

/** A text alignment by its value (TextAlign: 1 left … 3 center … 6 end). */
class TextAlignment(@JvmField val value: Int) {
    companion object {
        /**
         * A TextAlignment gives its value, an Int passes through, and anything else gives 0, which
         * text() turns into no alignment.
         */
        @JvmStatic
        fun of(align: Any): Int = (align as? TextAlignment)?.value ?: (align as? Int) ?: 0
    }
}

/** ScrollState. */
class ScrollStateHolder(@JvmField val real: androidx.compose.foundation.ScrollState) : NodeState {
    override val scrollState get() = real

    /**
     * Two holders are equal only when they wrap the very same ScrollState. hashCode uses the
     * wrapped state's hash, so equal holders hash alike.
     */
    override fun equals(other: Any?): Boolean = other is ScrollStateHolder && other.real === real

    override fun hashCode(): Int = real.hashCode()
}
