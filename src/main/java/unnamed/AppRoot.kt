/*
 * Builds the app's frame in Compose. AppRoot picks a light or dark color scheme from the stored
 * theme mode and provides the voice input controller. It remembers the navigation controller,
 * drawer, snackbar and account state and hands them to TaskScreenContent3 inside a
 * BoxWithConstraints. DayGraphBuilder registers a destination for each DrawerRoute plus search and
 * about, and DestinationScreen draws each of them. The drawer, the rail and the bar all move
 * between top-level routes through navigateTo. The small Action and callback classes carry the
 * clicks of the drawer, the bars and the sign-in code dialog, whose state lives in ThemeState.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable
import com.obnotra.app.presentation.MainActivity
import com.obnotra.appp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/*
 * The app's root and frame: the theme, the drawer, the rail or bottom bar, the navigation graph,
 * and the small actions and lambdas that TaskScreenContent3, DrawerContent and DayListContent make.
 */

/** The app's destinations, with their labels; each is in the drawer. */
enum class DrawerRoute(@JvmField val path: String, @JvmField val label: Int) {
    /**
     * path serves as both the navigation route and the suffix of the screen, rail and bar test
     * tags; label is a string resource id.
     */
    TODAY("today", R.string.today),
    CALENDAR("calendar", R.string.nav_calendar),
    GLOBAL("global", R.string.nav_global),
    COMPLETED("completed", R.string.nav_completed),
    SETTINGS("settings", R.string.nav_settings),
    ;

    /**
     * The same string as path.
     */
    @JvmField val route: String = path

    companion object {
        /**
         * All five routes, in declaration order.
         */
        @JvmField val drawerRoutes: List<DrawerRoute> = entries.toList()

        /**
         * Returns null for a null or unknown path, because no entry's path matches it.
         */
        @JvmStatic
        fun of(path: String?): DrawerRoute? = entries.firstOrNull { it.path == path }
    }
}

/** The destination the navigation starts at. */
object DayRoute {
    /**
     * The graph's start destination, and the route that navigateTo pops back to.
     */
    @JvmField val TODAY = DrawerRoute.TODAY
}

/** The destinations in the rail or the bottom bar. */
object BarRoutes {
    /**
     * Settings is left out, so it can be reached only from the drawer. For example,
     * a(listOf("global", DrawerRoute.TODAY, 3)) keeps GLOBAL and TODAY and drops the 3.
     */
    @JvmField val a = arrayListOf(DrawerRoute.TODAY, DrawerRoute.CALENDAR, DrawerRoute.GLOBAL, DrawerRoute.COMPLETED)

    /** The bar entries among [items]. */
    @JvmStatic
    fun a(items: List<*>): List<DrawerRoute> = items.mapNotNull { it as? DrawerRoute ?: DrawerRoute.of(it as? String) }
}

/** What the screens of the navigation graph are made from: the activity and its app component. */
open class ScreenState(@JvmField val activity: MainActivity, @JvmField val component: AppComponentImpl)

/**
 * Passes both values on unchanged; AppRoot makes one instance and remembers it.
 */
class Handler(activity: MainActivity, component: AppComponentImpl) : ScreenState(activity, component)

/** State that the bottom bar and the body of the narrow layout share; neither reads a member of it. */
class SharedUiState

/** The navigation controller, with its back stack as the root content reads it (`b.z`). */
open class NavHostController(context: Context) : androidx.navigation.NavHostController(context)

class AppNavController(context: Context) : NavHostController(context) {
    @JvmField val b = BackStackHolder(this)

    /**
     * A NavHost needs the Compose and dialog navigators registered before its graph is built, or
     * composable destinations have no navigator to run them.
     */
    init {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }
}

class BackStackHolder(controller: androidx.navigation.NavController) {
    /**
     * Wraps the controller's currentBackStack StateFlow, which emits the whole stack on every
     * change.
     */
    @JvmField val z = BackStackFlow(controller.currentBackStack)
}

/** The back stack flow. */
class BackStackFlow(@JvmField val real: StateFlow<List<NavBackStackEntry>>)

/** The current back stack entry as a flow (its last entry). */
class CurrentEntryFlow(stack: BackStackFlow) : Flow<Any?> by stack.real.map({ list -> list.lastOrNull()?.let(::NavEntry) })

/** A back stack entry and its destination (`f`), whose route is `f.e`. */
class NavEntry(@JvmField val real: NavBackStackEntry) {
    // The route reached through f is null for a destination that has no route.
    @JvmField val f: DestinationValue? = DestinationValue(real.destination)

    // Two wrappers of the same back stack entry compare equal, so state holding them sees no
    // change when that entry is emitted again.
    override fun equals(other: Any?) = other is NavEntry && other.real == real

    override fun hashCode() = real.hashCode()
}

class DestinationValue(destination: NavDestination) {
    @JvmField val f = RouteValue(destination.route)
}

class RouteValue(@JvmField val e: Any?)

/** The account shown in the drawer header: `a` is its name. */
open class DrawerAccount(@JvmField val a: String?)

open class ObservedValue(a: String?) : DrawerAccount(a)

/** Opens the drawer. */
class ItemSelectAction(private val scope: kotlinx.coroutines.CoroutineScope, private val drawerState: DrawerStateHolder) : Action {
    override fun a(): Any? = CacheLoader.launch(scope, null, null, LambdaCoroutine(drawerState, 5), 3)
}

/** Drawer clicks: kind 0 opens search, kind 1 about; the drawer closes. */
class DrawerLinkAction(private val scope: kotlinx.coroutines.CoroutineScope, private val navController: AppNavController, private val drawerState: DrawerStateHolder, private val kind: Int) : Action {
    override fun a(): Any? {
        // Kind 0 goes to search and any other kind goes to about. launchSingleTop keeps a second
        // tap from stacking another copy. No popUpTo is set, so back returns to the screen
        // underneath.
        navController.navigate(if (kind == 0) "search" else "about") { launchSingleTop = true }
        return CacheLoader.launch(scope, null, null, LambdaCoroutine(drawerState, kind), 3)
    }
}

/** A drawer entry's click: goes to its destination unless it is the current one, and closes the drawer. */
class DrawerItemAction(
    private val scope: kotlinx.coroutines.CoroutineScope, private val route: DrawerRoute, private val drawerState: DrawerStateHolder, private val current: String?,
    private val navController: AppNavController, private val kind: Int,
) : Action {
    override fun a(): Any? {
        // Tapping the current destination skips navigation but still launches the drawer
        // coroutine. For example, with current "calendar", the CALENDAR route navigates nowhere.
        if (route.path != current) navigateTo(navController, route)
        return CacheLoader.launch(scope, null, null, LambdaCoroutine(drawerState, kind), 3)
    }
}

/** Goes to a top-level destination: one entry of each on the stack, the start kept below. */
fun navigateTo(navController: androidx.navigation.NavController, route: DrawerRoute) {
    navController.navigate(route.path) {
        // Pops every entry above today and saves the popped screens' state, so the stack holds
        // today and at most one other top-level route. For example, today → calendar followed by a
        // tap on global leaves today → global.
        popUpTo(DayRoute.TODAY.route) { saveState = true }
        // Keeps the target from being pushed a second time when it is already on top.
        launchSingleTop = true
        // Restores any state saved when the target was popped earlier, so going back to calendar
        // finds it as it was left.
        restoreState = true
    }
}

/** Turns a flag on (kind 5: the settings date picker; 7: the code dialog; 28 and 29: the editor's date and time pickers). */
class FlagOnAction(private val flag: MutableStateHolder, private val kind: Int) : Action {
    override fun a(): Any? {
        flag.setValue(true)
        return kotlin.Unit
    }
}

/** A drawer entry's label (kind 3) or icon (kind 4). */
class DrawerItemContent(private val route: DrawerRoute, private val kind: Int) : BiCallback {
    override fun invoke(composer: Any?, changed: Any?): Any? = compose(composer) {
        // Kind 3 draws the label; any other kind draws the icon.
        if (kind == 3) Text(stringResource(route.label)) else placeholderIcon()
    }
}

/** The rail's or bar's click: goes to the picked destination. */
class NavigateAction(private val current: String?, private val navController: NavHostController, private val kind: Int) : UnaryCallback {
    override fun k(value: Any?): Any? {
        // The value must be a DrawerRoute; anything else throws ClassCastException.
        val route = value as DrawerRoute
        // If the route is already current, the click does nothing.
        if (route.path != current) navigateTo(navController, route)
        return kotlin.Unit
    }
}

/** Hides the code dialog once an account is signed in. */
class StateEffectLambda(private val account: StateReader, private val dialogVisible: StateReader, completion: Any?, private val kind: Int) : Lambda2 {
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only a signed-in account closes the dialog; while account.value is null, the dialog
        // stays as it is. dialogVisible must be a MutableStateHolder, or the cast throws.
        if (account.value != null) (dialogVisible as MutableStateHolder).setValue(false)
        return kotlin.Unit
    }
}

/** The code dialog's dismiss: cancels the request and hides the dialog. */
class CodeSubmitAction(private val kind: Int, private val handler: ThemeState, private val dialogVisible: StateReader) : Action {
    override fun a(): Any? {
        // The request is cancelled before the dialog hides.
        handler.cancelCode()
        (dialogVisible as MutableStateHolder).setValue(false)
        return kotlin.Unit
    }
}

/** ThemeState::requestCode. */
class CodeRequestRef(
    arity: Int, private val receiver: ThemeState, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, private val index: Int,
) : UnaryCallback, FunctionRef {
    /**
     * The value must be the e-mail string.
     */
    override fun k(value: Any?): Any? = receiver.requestCode(value as String)
}

/** ThemeState::verifyCode. */
class CodeVerifyRef(
    arity: Int, private val receiver: ThemeState, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, private val index: Int,
) : Lambda2, FunctionRef {
    /**
     * first is the e-mail and second is the code, in the order that CodeDialog's confirm button
     * passes them.
     */
    override fun invoke(first: Any?, second: Any?): Any? = receiver.verifyCode(first as String, second as String)
}

/** ThemeState::cancelCode (MethodRef0 index 26). */
class CodeCancelRef(arity: Int, receiver: ThemeState, owner: Class<*>, name: String, signature: String, flags: Int, extra: Int, index: Int) :
    MethodRef0(arity, receiver, owner, name, signature, flags, extra, index)

/** The nav graph: every destination that the drawer and the bars name. */
class DayGraphBuilder(private val screens: ScreenState, private val openDrawer: Action, private val navController: NavHostController, private val kind: Int) : UnaryCallback {
    /**
     * The value must be the NavGraphBuilder that the nav host passes in.
     */
    override fun k(value: Any?): Any? {
        val graph = value as NavGraphBuilder
        // Every DrawerRoute gets a destination, so any route taken from the drawer or the bars is
        // in the graph. Navigating to a route outside the graph throws IllegalArgumentException.
        for (route in DrawerRoute.entries) {
            graph.composable(route.path) { DestinationScreen(screens, route.path, stringResource(route.label), openDrawer) }
        }
        // Search and about are the only destinations outside DrawerRoute.
        graph.composable("search") { DestinationScreen(screens, "search", stringResource(R.string.nav_search), openDrawer) }
        graph.composable("about") { DestinationScreen(screens, "about", stringResource(R.string.nav_about), openDrawer) }
        return kotlin.Unit
    }
}

/** A destination's screen: its header and its body. */
@Composable
fun DestinationScreen(screens: ScreenState, route: String, title: String, openDrawer: Action) {
    // These five routes return their own screen inside a tagged box; settings and about fall
    // through to the column below.
    when (route) {
        "today" -> return Box(Modifier.fillMaxSize().testTag("screen_$route")) { TodayScreen(screens, openDrawer) }
        "completed" -> return Box(Modifier.fillMaxSize().testTag("screen_$route")) { CompletedDestination(screens, openDrawer) }
        "global" -> return Box(Modifier.fillMaxSize().testTag("screen_$route")) { GlobalDestination(screens, openDrawer) }
        "calendar" -> return Box(Modifier.fillMaxSize().testTag("screen_$route")) { CalendarDestination(screens, title, openDrawer) }
        "search" -> return Box(Modifier.fillMaxSize().testTag("screen_$route")) { SearchDestination(screens, title, openDrawer) }
    }
    Column(Modifier.fillMaxSize().testTag("screen_$route")) {
        // Settings draws no shared header here; SettingsRoute receives openDrawer instead.
        if (route != "settings") ScreenHeader(title, null, 0, true, openDrawer, onAction = null)
        // Any other route gets an empty spacer tagged list_ followed by the route.
        when (route) {
            "settings" -> SettingsRoute(screens, openDrawer)
            "about" -> Text(stringResource(R.string.app_name) + " · v1.0", Modifier.padding(20.dp))
            else -> Spacer(Modifier.weight(1f).fillMaxWidth().testTag("list_$route"))
        }
    }
}

/** The top-level destinations in a rail (wide layout). */
@Composable
fun NavigationRailSection(items: List<*>, currentRoute: String?, onNavigate: (Any?) -> Any?) {
    NavigationRail {
        // Only DrawerRoute items are drawn. An item is selected when its path equals currentRoute,
        // and its click hands the item to onNavigate.
        for (item in items.filterIsInstance<DrawerRoute>()) {
            NavigationRailItem(
                item.path == currentRoute, { onNavigate(item) }, { placeholderIcon() }, Modifier.testTag("rail_${item.path}"),
                label = { Text(stringResource(item.label)) },
            )
        }
    }
}

/** The bottom bar of the narrow layout: the top-level destinations. */
class DayTopBar(
    private val hasItems: Boolean, private val items: List<*>, private val currentRoute: String?, private val navController: NavHostController,
    private val shared: SharedUiState,
) : BiCallback {
    override fun invoke(composer: Any?, changed: Any?): Any? = compose(composer) {
        // When hasItems is false, the bar is not drawn at all.
        if (hasItems) {
            NavigationBar {
                for (item in items.filterIsInstance<DrawerRoute>()) {
                    // Clicks go straight to navigateTo without comparing against currentRoute;
                    // launchSingleTop keeps a tap on the current item from adding a copy.
                    NavigationBarItem(
                        item.path == currentRoute, { navigateTo(navController, item) }, { placeholderIcon() }, Modifier.testTag("bar_${item.path}"),
                        label = { Text(stringResource(item.label)) },
                    )
                }
            }
        }
    }
}

/** The body of the narrow layout: the nav host inside the scaffold's padding. */
class DayBody(
    private val shared: SharedUiState, private val hasItems: Boolean, private val navController: NavHostController, private val screens: ScreenState,
    private val openDrawer: Action,
) : Lambda3 {
    override fun f(first: Any?, second: Any?, third: Any?): Any? = compose(second) {
        // first is the scaffold's content padding and second is the composer; the host starts at
        // today.
        navHost(navController, DayRoute.TODAY.route, Paddings.of(Modifier, first as ContentPadding), DayGraphBuilder(screens, openDrawer, navController, 1))
    }
}

/** The sign-in code dialog: the e-mail, then the code that was sent to it. */
@Composable
fun CodeDialog(input: String, codeSent: Boolean, onRequest: (String) -> Any?, onVerify: (String, String) -> Any?, onCancel: () -> Any?, onDismiss: () -> Any?) {
    // Keyed on input, so the e-mail restarts from input when input changes and otherwise keeps the
    // user's edits.
    var email by remember(input) { mutableStateOf(input) }
    // The code starts empty and keeps its value while the dialog stays in composition.
    var code by remember { mutableStateOf("") }
    // Confirm asks for a code until one has been sent, then verifies the e-mail and code. The
    // dismiss button cancels a sent request, or simply closes the dialog before a code is sent.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton({ if (codeSent) onVerify(email, code) else onRequest(email) }, Modifier.testTag("code_confirm")) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton({ if (codeSent) onCancel() else onDismiss() }) { Text(stringResource(R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.settings_backup_not_signed_in)) },
        text = {
            Column {
                // The e-mail field is locked once a code is sent, so onVerify gets the address the
                // code was requested for, unless input itself changes.
                OutlinedTextField(
                    email, { email = it }, Modifier.testTag("code_email"), enabled = !codeSent, singleLine = true,
                    label = { Text(stringResource(R.string.sign_in_email)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                // The code field appears only after a code has been sent.
                if (codeSent) {
                    // NumberPassword asks for a numeric keyboard.
                    OutlinedTextField(
                        code, { code = it }, Modifier.testTag("code_code"), singleLine = true,
                        label = { Text(stringResource(R.string.sign_in_code)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
            }
        },
    )
}

/** The drawer's header: the signed-in account, or the sign-in prompt; a click opens the code dialog. */
@Composable
fun DrawerHeader(name: String?, onClick: () -> Any?) {
    TextButton({ onClick() }, Modifier.fillMaxWidth().padding(16.dp).testTag("drawer_header")) {
        // A null name shows the not-signed-in text instead.
        Text(name ?: stringResource(R.string.settings_backup_not_signed_in), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
    }
}

/** The app's root content: the theme, and the frame of TaskScreenContent3's default branch. */
@Composable
fun AppRoot(activity: MainActivity) {
    // The app component is reached through the activity's component, which
    // ActivityComponentManager builds.
    val component = activity.getComponentManager().let { (it.generatedComponent() as ViewModelComponent).applicationComponent }
    // settings is null until the store first emits.
    val settings by component.settingsKeysProvider.get().settings.collectAsState(null)
    // ThemeMode.DARK gives the dark scheme whatever the system uses. Any other mode, or null
    // settings, follows isSystemInDarkTheme.
    val dark = when (settings?.themeMode) {
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
        else -> isSystemInDarkTheme()
    }
    MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
        // Descendants read the controller through LocalVoiceInput.
        androidx.compose.runtime.CompositionLocalProvider(LocalVoiceInput provides activity.getVoiceInputController()) { Surface(Modifier.fillMaxSize()) {
            val context = LocalContext.current
            // remember keeps one controller across recompositions; a new one is made only when
            // AppRoot enters composition again.
            val navController = remember { AppNavController(context) }
            // Wraps the context of rememberCoroutineScope, whose coroutines are cancelled when
            // AppRoot leaves composition. The wrapper itself is made anew on each recomposition.
            val scope = ContextScope(rememberCoroutineScope().coroutineContext)
            // The drawer starts closed.
            val drawerState = remember { DrawerStateHolder.of(DrawerValue.Closed) }
            val snackbar = remember { SnackbarStateHolder(SnackbarHostState()) }
            // The mapped flow is remembered, so recomposition does not hand collectAsState a new
            // flow and restart its collection.
            val accountFlow = remember { component.settingsKeysProvider.get().account.map { it?.let { a -> ObservedValue(a.name) } } }
            // account is null until the flow first emits, and again whenever the stored account is
            // null.
            val account = ObservedState.of(accountFlow.collectAsState(null))
            // rememberSaveable keeps the dialog's visibility across activity recreation; the
            // dialog starts hidden.
            val showCodeDialog = ObservedState.of(rememberSaveable { mutableStateOf(false) })
            val themeState = remember { component.themeStateProvider.get() }
            // collectAsState on a StateFlow starts from the flow's current value.
            val codeState = ObservedState.of(themeState.codeState.collectAsState())
            // Handler is remembered, so the root gets the same instance on every recomposition.
            val handler = remember { Handler(activity, component) }
            // The root content is rebuilt only when the controller, scope, account or code state
            // changes.
            val root = remember(navController, scope, account, codeState) {
                TaskScreenContent3(navController, BarRoutes.a, scope, drawerState, snackbar, account, showCodeDialog, themeState, handler, codeState)
            }
            // root runs inside the BoxWithConstraints scope, which carries the available width and
            // height.
            BoxWithConstraints { callScoped(root, this) }
        } }
    }
}
