/*
 * Holds shared composable contents and small helpers that the app's composables call statically.
 * The field placeholders and row icons are composable lambdas with fixed keys, built once when the
 * object is first used. background takes the colour as the packed bits of a Compose Color rather
 * than an ARGB int, and converts it through toULong. createScope adds the main dispatcher on the
 * right of plus, so it replaces any dispatcher already in the context. createRecomposer casts
 * every element of the flow to Float and holds the initial value until the first emission.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.obnotra.appp.R
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Compose helpers kept in one holder. */
object ComposeUtils {
    /** The editor's field placeholders and row icons. */
    @JvmField val titleLabel = ComposableContent.of(0x7a01, composable { Text(stringResource(R.string.task_title_hint)) })

    /**
     * Each content has its own fixed key, from 0x7a01 to 0x7a05, so no two share a lambda
     * identity.
     */
    @JvmField val descriptionLabel = ComposableContent.of(0x7a02, composable { Text(stringResource(R.string.task_description_hint)) })

    @JvmField val dateIcon = ComposableContent.of(0x7a03, composable { placeholderIcon() })

    /** The icon of ActionLambda's icon button. */
    @JvmField val iconContent = ComposableContent.of(0x7a05, composable { placeholderIcon() })

    /** The outlined add icon, built once by TaskScreenContent2 case 8. */
    @JvmField var outlinedAddIcon: ImageVector? = null

    /** Modifier.background(color, shape). */
    @JvmStatic
    fun background(modifier: androidx.compose.ui.Modifier, color: Long, shape: ShapeValue): ChainableModifier =
        ModifierChain.of(ModifierChain.unwrap(modifier).background(androidx.compose.ui.graphics.Color(color.toULong()), shape.real)) as ChainableModifier

    /**
     * Unlike the date icon, this one is tinted with the theme's secondary colour.
     */
    @JvmField val timeIcon = ComposableContent.of(0x7a04, composable { placeholderIcon(MaterialTheme.colorScheme.secondary) })

    /** rememberScrollState. */
    @JvmStatic
    fun B(composer: Composer): ScrollStateHolder = composed(composer) { ScrollStateHolder(androidx.compose.foundation.rememberScrollState()) }

    /** Modifier.verticalScroll. */
    @JvmStatic
    fun D(modifier: androidx.compose.ui.Modifier, state: ScrollStateHolder): ChainableModifier =
        ScrollHelpers.D(modifier, state)

    /** Compose's AnimationState(value, velocity) with the other parameters left at their defaults. */
    @JvmStatic
    fun createState(value: Float, velocity: Float, mask: Int) = AnimationStateData(value, velocity)

    /** The context of both (CoroutineContext.plus), the main dispatcher's for the second. */
    @JvmStatic
    fun createScope(context: kotlin.coroutines.CoroutineContext, main: MainDispatcher): kotlin.coroutines.CoroutineContext = context + main.dispatcher

    /** The flow as a state flow in the scope (stateIn), started as [started] says. */
    @JvmStatic
    fun createRecomposer(flow: kotlinx.coroutines.flow.Flow<Any?>, scope: kotlinx.coroutines.CoroutineScope, started: kotlinx.coroutines.flow.SharingStarted, initial: Float): Recomposer =
        Recomposer(flow.map { it as Float }.stateIn(scope, started, initial))
}
