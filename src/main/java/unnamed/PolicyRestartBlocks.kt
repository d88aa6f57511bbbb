/*
 * Restart lambdas for PolicyType's composables. Each block captures one call's arguments; when
 * Compose invokes it with a composer, it calls the same render method again with those arguments.
 * The captured changed flags get bit 1 set and pass through ComposerFlags.updateChangedFlags,
 * which in Compose's flags marks the call as forced so it is not skipped for unchanged inputs.
 * defaults goes through as it was.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Shape

/** Restarts PolicyType.renderAnimatedCard with the same inputs. */
class ContainerRestartBlock(
    private val owner: PolicyType, private val enabled: Boolean, private val isError: Boolean,
    private val source: InteractionSource, private val modifier: Modifier, private val colors: ColorSet,
    private val shape: Shape, private val focusedWidth: Float, private val unfocusedWidth: Float,
    private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The composer arrives as Any?, and the cast holds when the block is stored through
        // RecomposeScope, which passes the app's Composer wrapper. The second argument is ignored,
        // and the captured changed is used instead.
        owner.renderAnimatedCard(enabled, isError, source, modifier, colors, shape, focusedWidth, unfocusedWidth,
            composer as Composer, ComposerFlags.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}

/** Restarts PolicyType.renderTopBar with the same inputs. */
class TopBarRestartBlock(
    private val owner: PolicyType, private val text: String, private val innerTextField: ComposableSlot,
    private val enabled: Boolean, private val singleLine: Boolean, private val transformation: VisualTransformation,
    private val source: InteractionSource, private val isError: Boolean, private val label: ComposableSlot?,
    private val placeholder: ComposableSlot?, private val leading: ComposableSlot?, private val trailing: ComposableSlot?,
    private val supporting: ComposableSlot?, private val colors: ColorSet, private val padding: ContentScope,
    private val container: SlotContent?, private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The call passes the same slots and colors, so any recomposition reads the values
        // captured at the first call, not newer ones.
        owner.renderTopBar(text, innerTextField, enabled, singleLine, transformation, source, isError, label, placeholder,
            leading, trailing, supporting, colors, padding, container, composer as Composer, ComposerFlags.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** Merged restart lambdas; kind 25 restarts PolicyType.renderDrawable. */
class TaggedRestartBlock(private val changed: Int, private val kind: Int, private val owner: PolicyType, private val drawable: Drawable) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Only drawable and changed are passed on, so a restart draws the same Drawable object.
        owner.renderDrawable(drawable, composer as Composer, ComposerFlags.updateChangedFlags(changed or 1))
        return Unit
    }
}

/** Restarts PolicyType.renderIcon; [kind] tells whether the icon had a drawable. */
class IconRestartBlock(private val owner: PolicyType, private val icon: Icon, private val changed: Int, private val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The icon is passed again as captured, and kind plays no part in the call.
        owner.renderIcon(icon, composer as Composer, ComposerFlags.updateChangedFlags(changed or 1))
        return Unit
    }
}
