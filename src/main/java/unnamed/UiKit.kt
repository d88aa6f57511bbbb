/*
 * Wraps material3, foundation and navigation composables so that callers can pass plain values and
 * untyped lambdas, and each wrapper converts them into Compose types before calling the real
 * composable. App lambdas arrive as Any and run through callContent or callScoped, which pass the
 * current composer along. compose works the other way: it runs a Kotlin composable body under a
 * composer that an app lambda was handed. Colours arrive as packed longs, where null and 0 mean
 * unspecified. A null Modifier becomes the empty one, and zero or negative sizes, line counts and
 * alignments fall back to material defaults.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/*
 * The material3, foundation and navigation composables that the app's screens call,
 * with the values they pass turned into Compose's. The Java holders (DrawerKit, PaddingKit, WidgetKit…) call
 * these with Compose's composer; the app's lambdas are called back with ours.
 */

private fun color(value: Long?): Color = if (value == null || value == 0L) Color.Unspecified else Color(value.toULong())

/**
 * A null modifier becomes the empty Modifier companion, so every wrapper can be called without
 * one. Any other value goes through ModifierChain.unwrap before it reaches Compose.
 */
private fun Modifier?.orEmpty(): Modifier = if (this == null) Modifier else ModifierChain.unwrap(this)

/** Calls an app composable lambda of no scope, with our composer. */
@Composable
fun callContent(content: Any) {
    // The lambda is wrapped in ComposerAdapter and run in place with currentComposer, so whatever
    // it emits lands in the caller's composition at this point.
    ComposerAdapter(content).invoke(currentComposer, 0)
}

/** Calls an app composable lambda with its scope, as the lambda names it. */
@Composable
fun callScoped(content: Any, scope: Any?) {
    // The scope is passed ahead of the composer, so a lambda written against RowScope, ColumnScope
    // or ContentPadding receives the value that each wrapper casts for it.
    ScopedComposerAdapter(content).invoke(scope, currentComposer, 0)
}

/** Runs a Kotlin composable body with the composer that an app lambda was given. */
fun compose(composer: Any?, body: @Composable () -> kotlin.Unit): Any? {
    // This cast holds because a composable lambda with no arguments is invoked as a function of a
    // composer and an int. The composer that an app lambda received is unwrapped first, and the
    // result is always Unit.
    @Suppress("UNCHECKED_CAST")
    (body as (androidx.compose.runtime.Composer, Int) -> kotlin.Unit).invoke(Composer.unwrap(composer as androidx.compose.runtime.Composer), 0)
    return kotlin.Unit
}

@Composable
fun text(
    text: String, modifier: Modifier?, color: Long, style: androidx.compose.ui.text.TextStyle?, textAlign: Int, overflow: Int,
    maxLines: Int,
) {
    // TextAlign.values() lists Left, Right, Center, Justify, Start and End, so textAlign 3 reads
    // index 2, which is Center. A value of 0 or less leaves alignment unset, and a value above 6
    // is out of the list's range and throws. Only overflow 2 ellipsizes; every other value clips.
    // maxLines 0 means no limit, and a null style means bodyLarge.
    Text(
        text, modifier.orEmpty(), color(color),
        textAlign = if (textAlign <= 0) null else TextAlign.values()[textAlign - 1],
        overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        style = style ?: MaterialTheme.typography.bodyLarge,
    )
}

@Composable
fun outlinedField(
    value: String, onValueChange: Any, modifier: Modifier?, label: Any?, keyboard: KeyboardOptionsValue?, actions: KeyboardActionsValue?, singleLine: Boolean,
    maxLines: Int, minLines: Int, shape: ShapeValue?,
) {
    // onValueChange must be a one-argument function, or the cast throws. The test tag is chosen by
    // identity against ComposeUtils.titleLabel and descriptionLabel, so a label that is equal but
    // a different object is tagged "field". The label is shown as the placeholder. With maxLines
    // 0, a single-line field gets 1 line and a multi-line field is unbounded; minLines of 0 or
    // less becomes 1.
    @Suppress("UNCHECKED_CAST")
    val change = onValueChange as (Any?) -> Any?
    OutlinedTextField(
        value, { change(it) },
        modifier.orEmpty().testTag(if (label === ComposeUtils.titleLabel) "editor_title" else if (label === ComposeUtils.descriptionLabel) "editor_description" else "field"),
        placeholder = label?.let { { callContent(it) } },
        keyboardOptions = keyboard?.real ?: androidx.compose.foundation.text.KeyboardOptions.Default,
        keyboardActions = actions?.real ?: androidx.compose.foundation.text.KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = if (maxLines > 0) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
        minLines = if (minLines > 0) minLines else 1,
        shape = shape?.real ?: androidx.compose.material3.OutlinedTextFieldDefaults.shape,
    )
}

@Composable
fun segmentedRow(modifier: Modifier?, space: Float, content: Any) {
    // space is taken in dp, and the content receives the row's own scope as its scope argument.
    SingleChoiceSegmentedButtonRow(modifier.orEmpty(), space.dp) { callScoped(content, this) }
}

@Composable
fun button(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: ShapeValue?, content: Any) {
    // A null shape falls back to ButtonDefaults.shape, and the value onClick returns is dropped.
    Button({ onClick() }, modifier.orEmpty(), enabled, shape = shape?.real ?: androidx.compose.material3.ButtonDefaults.shape) {
        // The button's content runs in RowScope, which the app lambda receives as its scope.
        callScoped(content, this as RowScope)
    }
}

@Composable
fun horizontalDivider(modifier: Modifier?, thickness: Float, color: Long) {
    // A thickness of 0 or less uses DividerDefaults.Thickness. A color of 0 is passed as
    // Color.Unspecified.
    HorizontalDivider(modifier.orEmpty(), if (thickness > 0f) thickness.dp else DividerDefaults.Thickness, color(color))
}

@Composable
fun verticalDivider(modifier: Modifier?, thickness: Float, color: Long) {
    // Uses the same thickness and colour fallbacks as horizontalDivider.
    VerticalDivider(modifier.orEmpty(), if (thickness > 0f) thickness.dp else DividerDefaults.Thickness, color(color))
}

@Composable
fun lazyColumn(modifier: Modifier?, state: ListState?, contentPadding: ContentPadding?, content: Any) {
    // content is called as a plain one-argument function with the LazyListScope, not as a
    // composable, so it runs while the list's items are declared. With no ListState, a list state
    // is remembered at this call site; with no padding, there is none.
    @Suppress("UNCHECKED_CAST")
    val body = content as (Any?) -> Any?
    LazyColumn(modifier.orEmpty(), state?.real ?: rememberLazyListState(), contentPadding?.real ?: PaddingValues(0.dp)) {
        body(this as LazyListScope)
    }
}

/** A modal drawer whose sheet holds the given column content. */
@Composable
fun modalDrawer(drawerContent: Any, drawerState: DrawerStateHolder, content: Any) {
    // The drawer's open or closed position lives in the holder's DrawerState. The drawer's items
    // run in the sheet's ColumnScope, and the main content runs with no scope.
    ModalNavigationDrawer(
        drawerContent = { ModalDrawerSheet { callScoped(drawerContent, this as ColumnScope) } },
        drawerState = drawerState.real,
        content = { callContent(content) },
    )
}

@Composable
fun drawerItem(label: Any, selected: Boolean, onClick: () -> Any?, modifier: Modifier?, icon: Any?) {
    // A null icon leaves the item without an icon.
    NavigationDrawerItem(
        label = { callContent(label) }, selected = selected, onClick = { onClick() }, modifier = modifier.orEmpty(),
        icon = icon?.let { { callContent(it) } },
    )
}

@Composable
fun snackbarHost(state: SnackbarStateHolder, modifier: Modifier?) {
    SnackbarHost(state.real, modifier.orEmpty())
}

@Composable
fun scaffold(bottomBar: Any?, containerColor: Long, content: Any) {
    // Unlike the colour fallback elsewhere, a containerColor of 0 here means the theme's
    // background rather than unspecified. The content gets the scaffold's inner padding wrapped as
    // ContentPadding, so it can keep clear of the bottom bar.
    Scaffold(
        bottomBar = { if (bottomBar != null) callContent(bottomBar) },
        containerColor = if (containerColor == 0L) MaterialTheme.colorScheme.background else color(containerColor),
    ) { padding -> callScoped(content, ContentPadding(padding)) }
}

@Composable
fun navHost(navController: NavHostController, startRoute: String, modifier: Modifier?, builder: Any) {
    // builder runs once with the NavGraphBuilder to declare the routes, and startRoute names the
    // first destination shown.
    @Suppress("UNCHECKED_CAST")
    val build = builder as (Any?) -> Any?
    NavHost(navController, startRoute, modifier.orEmpty()) { build(this as NavGraphBuilder) }
}

@Composable
fun launchedEffect(key: Any?, block: Any) {
    // The block restarts whenever key changes, cancelling the run before it, and it receives the
    // effect's CoroutineScope.
    @Suppress("UNCHECKED_CAST")
    val body = block as suspend (CoroutineScope) -> Any?
    LaunchedEffect(key) { body(this) }
}

/**
 * initial is the value until the flow first emits, and collection follows this composition's
 * lifetime.
 */
@Composable
fun collectState(flow: Flow<Any?>, initial: Any?): StateReader = ObservedState.of(flow.collectAsState(initial))

/** A placeholder icon: one solid dot in the content colour. */
@Composable
fun placeholderIcon(color: Color = MaterialTheme.colorScheme.primary) {
    // Draws an 18 dp circle filled with the given colour, which defaults to the theme's primary.
    Box(Modifier.size(18.dp).background(color, CircleShape))
}

/** The bottom padding a list leaves: the navigation bar's inset, in dp. */
@Composable
fun bottomInset(): Float =
    androidx.compose.foundation.layout.WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().value

/** An empty list's state: what is missing, and the add action. */
@Composable
fun emptyState(onClick: () -> Any?, modifier: Modifier?) {
    // Full width with 24 dp padding, centred horizontally. The message and the add button carry
    // the test tags global_empty and global_add.
    androidx.compose.foundation.layout.Column(modifier.orEmpty().fillMaxWidth().padding(24.dp), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Text(androidx.compose.ui.res.stringResource(com.obnotra.appp.R.string.global_empty), Modifier.testTag("global_empty"))
        androidx.compose.material3.TextButton({ onClick() }, Modifier.testTag("global_add")) { Text(androidx.compose.ui.res.stringResource(com.obnotra.appp.R.string.add_task)) }
    }
}
