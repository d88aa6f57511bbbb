/*
 * Adapts Compose types to the interfaces the screen bodies call through: scopes, measure and
 * placement helpers, drawing callbacks, icon and switch calls, and vector building. Layout runs in
 * order: Measurable.e unpacks Long constraints and measures, MeasureScope.h0 lays out with a
 * UnaryCallback that receives the PlacementScope, and LayoutBlock or PlaceBlock then place the
 * wrapped Placeable. Colours travel as Long and become Color through toULong, the reverse of how
 * ColorConstants.BLACK is read.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Typography
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/*
 * What TaskScreenContent2's bodies (labels, the add row, the swatch, the layout lambdas) call.
 */

/** A row scope as the labels receive it; `a` is weight. */
interface WeightedModifierFactory {
    fun a(m: Modifier, weight: Float): Modifier
}

class RowScopeValue(@JvmField val real: RowScope) : WeightedModifierFactory {
    /**
     * A fresh WeightModifier is made on each call; real is not consulted.
     */
    override fun a(m: Modifier, weight: Float): Modifier = WeightModifier().a(m, weight)
}

/** A box scope as the box bodies receive it (unnamed.BoxScope). */
class BoxScopeValue(@JvmField val real: BoxScope) : unnamed.BoxScope

object SelectionColorKeys {
    @JvmField val LOCAL_SELECTION_COLORS = TextSelection.LOCAL_COLORS
}

/** A colour swatch's entry. */
class ColorEntry(@JvmField val color: Long)

object SwatchDimens {
    @JvmField val VERTICAL_PADDING = 4f
    @JvmField val HEIGHT = 28f
}

object ItemShapes {
    @JvmField val ITEM = ShapeValue(RoundedCornerShape(8.dp))
}

/** Draws a cursor-handle-coloured circle (ColorDrawer kind 0) over what it decorates. */
class ColorDrawer(private val kind: Int, private val color: Long) : UnaryCallback {
    override fun k(value: Any?): Any? {
        val scope = value as DrawCacheScope
        return scope.onDrawWithContent {
            drawContent()
            // The circle is centred, with a radius of a quarter of the shorter side: a 40 by 24
            // area gives radius 6, a dot 12 wide. It is drawn after the content, so it sits on
            // top.
            drawCircle(Color(color.toULong()), size.minDimension / 4)
        }
    }
}

/** An image vector and its builder (Compose's ImageVector.Builder); a path from HeaderBuilder kind 1. */
class ImageVector(@JvmField val real: androidx.compose.ui.graphics.vector.ImageVector) : IconVector

class ImageVectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = Builder(name, width.dp, height.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun build() = ImageVector(builder.build())

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addPath(builder: ImageVectorBuilder, nodes: Any, fill: SolidColor) {
            // The cast only checks that nodes is a List, so a wrong element type fails later, when
            // the builder reads it. The fill colour is rebuilt from its packed Long.
            builder.builder.addPath(nodes as List<PathNode>, PathFillType.NonZero, fill = androidx.compose.ui.graphics.SolidColor(Color(fill.color.toULong())))
        }
    }
}

class SolidColor(@JvmField val color: Long)

object ColorConstants {
    /**
     * The packed value of black as a Long; Color(BLACK.toULong()) gives black back, the same
     * decoding the other methods use.
     */
    @JvmField val BLACK: Long = Color.Black.value.toLong()
}

object PathDefaults {
    @JvmField val DEFAULT_FILL_TYPE = 0
}

/** The icons, spacers and the toggle that the labels show. */
object SpacerKit {
    @JvmStatic
    fun spacer(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int) = Spacers.d(composer, modifier)
}

object IconKt {
    /** Icon(imageVector, contentDescription, modifier, tint); mask 8 leaves the tint at its default. */
    @JvmStatic
    fun a(icon: ImageVector, description: String?, modifier: androidx.compose.ui.Modifier, tint: Long, composer: Composer, changed: Int, mask: Int) = compose(composer) {
        // Bit 8 of mask picks the overload without a tint, so Icon uses its own default; mask 0
        // decodes and applies the packed tint.
        if (mask and 8 != 0) Icon(icon.real, description, ModifierChain.unwrap(modifier)) else Icon(icon.real, description, ModifierChain.unwrap(modifier), Color(tint.toULong()))
    }
}

object ToggleKt {
    /** A switch showing [checked]; mask 2 leaves it enabled. */
    @JvmStatic
    fun toggle(checked: Boolean, enabled: Boolean, composer: Composer, changed: Int, mask: Int) = compose(composer) {
        // onCheckedChange is null, so tapping changes nothing here. Bit 2 forces the switch
        // enabled: mask 2 with enabled false still gives an enabled switch.
        Switch(checked, null, enabled = mask and 2 != 0 || enabled)
    }
}

object BoxContents {
    /** A box body's placeholder: one solid dot. */
    @JvmStatic
    fun placeholder(changed: Int, composer: Composer) = compose(composer) { placeholderIcon() }
}

/** Measure scope, measurable, placeable and constraints as TaskScreenContent2's layout lambdas read them. */
class MeasureScope(@JvmField val real: androidx.compose.ui.layout.MeasureScope) : MeasureScopeBase {
    /**
     * Rounds through the scope's density: 4 at density 2.5 gives 10 px.
     */
    override fun R(dp: Float): Int = with(real) { dp.dp.roundToPx() }

    @Suppress("UNCHECKED_CAST")
    override fun h0(width: Int, height: Int, lines: Map<*, *>, place: UnaryCallback): MeasureResultHolder =
        MeasureResultHolder(real.layout(width, height, lines as Map<androidx.compose.ui.layout.AlignmentLine, Int>) { place.k(this) })

    @Suppress("UNCHECKED_CAST")
    fun Q(width: Int, height: Int, lines: Map<*, *>, rulers: Any?, place: UnaryCallback): androidx.compose.ui.layout.MeasureResult = h0(width, height, lines, place)
}

class Measurable(@JvmField val real: androidx.compose.ui.layout.Measurable) : MeasurableBase {
    /**
     * The Long becomes Constraints again before measuring, and the result is wrapped so callers
     * keep the app's Placeable type.
     */
    override fun e(constraints: Long) = Placeable(real.measure(ConstraintsKt.unpack(constraints)))
}

open class Placeable(real: androidx.compose.ui.layout.Placeable) : PlaceableBase(real)

/** Constraints, boxed (`a`), and the packed value's bounds: `h`/`g` max width/height, `j`/`i` min width/height. */
class Constraints(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun getMaxWidth(packed: Long): Int = ConstraintsKt.unpack(packed).maxWidth

        @JvmStatic fun getMaxHeight(packed: Long): Int = ConstraintsKt.unpack(packed).maxHeight

        @JvmStatic fun hasBoundedWidth(packed: Long): Boolean = ConstraintsKt.unpack(packed).hasBoundedWidth

        @JvmStatic fun hasBoundedHeight(packed: Long): Boolean = ConstraintsKt.unpack(packed).hasBoundedHeight

        /**
         * h, g, j and i are aliases; each call unpacks the Long again, so nothing is cached.
         */
        @JvmStatic fun h(packed: Long): Int = getMaxWidth(packed)

        @JvmStatic fun g(packed: Long): Int = getMaxHeight(packed)

        @JvmStatic fun j(packed: Long): Int = ConstraintsKt.unpack(packed).minWidth

        @JvmStatic fun i(packed: Long): Int = ConstraintsKt.unpack(packed).minHeight
    }
}

object ConstraintsKt {
    /**
     * The private value field is looked up once, at object initialisation; if it is missing, the
     * object fails to initialise.
     */
    private val field = androidx.compose.ui.unit.Constraints::class.java.getDeclaredField("value").apply { isAccessible = true }

    @JvmStatic
    fun pack(constraints: androidx.compose.ui.unit.Constraints): Long = field.getLong(constraints as Any)

    @JvmStatic
    fun unpack(packed: Long) = androidx.compose.ui.unit.Constraints(packed)

    /** Constraints.offset(horizontal, vertical). */
    @JvmStatic
    fun i(horizontal: Int, vertical: Int, packed: Long): Long = pack(unpack(packed).offset(horizontal, vertical))
}

/** Places the placeable at (padding × kind, padding × (1 − kind)) shifted back: the negative-margin trick of cases 2 and 3. */
class LayoutBlock(private val padding: Int, private val kind: Int, private val placeable: Placeable) : UnaryCallback {
    override fun k(value: Any?): Any? = with(value as PlacementScope) {
        // Kind 1 shifts left by padding, kind 0 shifts up, and any other kind places at the
        // origin: padding 12 with kind 1 places at (-12, 0).
        placeable.real.place(if (kind == 1) -padding else 0, if (kind == 0) -padding else 0)
    }
}

class PlaceBlock(private val placeable: Placeable, private val kind: Int) : UnaryCallback {
    /**
     * Always places at the origin; kind does not change the position.
     */
    override fun k(value: Any?): Any? = with(value as PlacementScope) { placeable.real.place(0, 0) }
}

/** The rulers of case 5: none are set. */
class RulerBlock(private val kind: Int)

/** The add icon (Icons.Filled.Add): a plus. */
object AddIcons {
    /**
     * Builds a new vector on every call. The path is a plus on a 24-unit grid with arms 2 wide,
     * running from 5 to 19: it starts at (19, 13), goes round the outline through (13, 19), (5,
     * 11) and (11, 5), and close() ends it back at the start.
     */
    @JvmStatic
    fun addIcon(): ImageVector = ImageVector(
        Builder("Filled.Add", 24.dp, 24.dp, 24f, 24f).addPath(
            HeaderBuilder(1).apply {
                moveTo(19f, 13f); horizontalLineTo(13f); verticalLineToRelative(6f); horizontalLineTo(11f); verticalLineToRelative(-6f)
                horizontalLineTo(5f); verticalLineToRelative(-2f); horizontalLineToRelative(6f); verticalLineTo(5f); horizontalLineToRelative(2f)
                verticalLineToRelative(6f); horizontalLineToRelative(6f); verticalLineToRelative(2f); close()
            }.nodes,
            fill = androidx.compose.ui.graphics.SolidColor(Color.Black),
        ).build(),
    )
}
