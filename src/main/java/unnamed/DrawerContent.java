/*
 * Draws one of two navigation-drawer bodies, picked by mode, which the constructor sets. Mode 0
 * lays out a column with a header that shows the size of the list read from tasks. Below it comes
 * either an empty state with an add action or a lazy list of items. Mode 1 lays out a column whose
 * modifier carries a scroll state. It holds a header built from the items state, a search entry, a
 * divider, one entry per DrawerRoute.drawerRoutes, another divider and an about entry. Both bodies
 * keep their click handlers in composer slots and rebuild them only when a captured input changes.
 */
package unnamed;

import com.obnotra.appp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two composable bodies in one class. The constructor picks the body: the Action one sets mode
 * 0, the MutableStateHolder one sets mode 1. What each field holds depends on mode.
 */
public final class DrawerContent implements Lambda3 {
    /**
     * Either 0 or 1 and fixed per instance; f switches on it and casts each other field to the
     * type that mode's constructor stored.
     */
    public final int mode;
    /**
     * Mode 0: the view-all click Action; mode 1: the MutableStateHolder given to FlagOnAction for
     * the header click.
     */
    public final Object content;
    /**
     * Mode 0: the plan-ahead click Action; mode 1: the active route String that every entry is
     * compared against.
     */
    public final Object footer;
    /**
     * Mode 0: the GlobalTasksViewModel captured by the cached handlers; mode 1: the CoroutineScope
     * given to DrawerLinkAction and DrawerItemAction.
     */
    public final Object state;
    /**
     * Mode 0: a MutableStateHolder captured by the empty-state action; mode 1: the state whose
     * value is the DrawerAccount header.
     */
    public final StateReader items;
    /**
     * Mode 0: the state whose value is the List shown; mode 1: the DrawerStateHolder passed to
     * every entry action.
     */
    public final Object tasks;
    /**
     * Mode 0: the TaskEditOpener used by list items; mode 1: the AppNavController passed to every
     * entry action.
     */
    public final Object callbacks;

    public DrawerContent(MutableStateHolder content, String footer, kotlinx.coroutines.CoroutineScope state, DrawerStateHolder tasks, AppNavController callbacks, StateReader items) {
        this.mode = 1;
        this.content = content;
        this.footer = footer;
        this.state = state;
        this.tasks = tasks;
        this.callbacks = callbacks;
        this.items = items;
    }

    public DrawerContent(Action content, Action footer, GlobalTasksViewModel state, MutableStateHolder items, MutableStateHolder tasks, TaskEditOpener callbacks) {
        this.mode = 0;
        this.content = content;
        this.footer = footer;
        this.state = state;
        this.items = items;
        this.tasks = tasks;
        this.callbacks = callbacks;
    }

    @Override
    public final Object f(Object scope, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Action onViewAllTasksClick = (Action) this.content;
                Action onPlanAheadClick = (Action) this.footer;
                GlobalTasksViewModel coroutineScope = (GlobalTasksViewModel) this.state;
                StateReader events = (StateReader) this.tasks;
                TaskEditOpener drawerState = (TaskEditOpener) this.callbacks;
                ContentPadding $this$ModalDrawerSheet = (ContentPadding) scope;
                Composer $composer = (Composer) composerArg;
                int $changed = (Integer) changedArg;
                // When bits 2 and 4 are both clear, the scope's change state is not yet known, so
                // it is asked from the composer: f(scope) true adds 4, false adds 2.
                if (($changed & 6) == 0) {
                    $changed |= $composer.f($this$ModalDrawerSheet) ? 4 : 2;
                }
                // The second argument is false only when bits 1, 2 and 16 read exactly 18, for
                // example $changed 18, while 20 gives true. When O returns false, R() is called
                // and nothing is emitted.
                if ($composer.O($changed & 1, ($changed & 19) != 18)) {
                    ChainableModifier sheetModifier = PaddingKit.L(FillSizeModifiers.c, $this$ModalDrawerSheet);
                    androidx.compose.ui.layout.MeasurePolicy measurePolicy = ColumnMeasurePolicies.a(DefaultArrangements.c, AlignmentConstants.r, $composer, 0);
                    int compositeKeyHash = Long.hashCode($composer.T);
                    CurrentLocals localMap = $composer.l();
                    ChainableModifier materialized = WidgetKit.g0($composer, sheetModifier);
                    NodeCreator factory = ComposerKeys.b;
                    // a0() opens the node. It must come before k()/k0() and the NodeUpdates setters, and
                    // p(true) below closes it.
                    $composer.a0();
                    // With S set, the node is built from factory; otherwise k0() is called
                    // instead. The NodeUpdates setters below run in both cases.
                    if ($composer.S) {
                        $composer.k(factory);
                    } else {
                        $composer.k0();
                    }
                    NodeUpdates.H($composer, ComposerKeys.f, measurePolicy);
                    NodeUpdates.H($composer, ComposerKeys.e, localMap);
                    NodeUpdates.w($composer, compositeKeyHash, ComposerKeys.g);
                    NodeUpdates.F($composer, ComposerKeys.h);
                    NodeUpdates.H($composer, ComposerKeys.d, materialized);
                    String str = ResourceStrings.W(R.string.nav_global, $composer);
                    // The header count is the list size read from events on this pass, next to the
                    // two click Actions.
                    HeaderAndEffects.g(str, null, ((List) events.getValue()).size(), true, onViewAllTasksClick, null, null, onPlanAheadClick, $composer, 48, 96);
                    // Each branch opens its own keyed group with X and closes it with p(false), so
                    // the remembered handler of each branch lives in its own group.
                    if (((List) events.getValue()).isEmpty()) {
                        $composer.X(-1772263047);
                        // The single | (not ||) makes both checks run on every pass, so the
                        // composer sees the same sequence of calls whichever input changed.
                        boolean invalid = $composer.h(coroutineScope) | $composer.f(this.items);
                        Object onClick = $composer.L();
                        // The cached handler is rebuilt only when a captured input changed or the
                        // slot is empty (EmptySlot.a).
                        if (invalid || onClick == EmptySlot.a) {
                            onClick = new EmptyStateAddAction(coroutineScope, this.items, 3);
                            $composer.h0(onClick);
                        }
                        GlobalEmptyState.c((Action) onClick, ColumnScopeValue.a(FillSizeModifiers.a), $composer, 0);
                        $composer.p(false);
                    } else {
                        $composer.X(-1771942104);
                        ChainableModifier listModifier = ColumnScopeValue.a(FillSizeModifiers.a);
                        // Only the bottom padding is set, taken from BottomInset.a.
                        ContentPadding contentPadding = PaddingKit.i(0.0F, 0.0F, 0.0F, BottomInset.a($composer), 7);
                        // The item builder is rebuilt when the events state, the TaskEditOpener or
                        // the view model changes, the same way as the empty-state handler.
                        boolean invalid = $composer.f(events) | $composer.h(drawerState) | $composer.h(coroutineScope);
                        Object listContent = $composer.L();
                        if (invalid || listContent == EmptySlot.a) {
                            listContent = new GlobalListItems(events, drawerState, coroutineScope, 10);
                            $composer.h0(listContent);
                        }
                        LazyColumnKit.a(listModifier, null, contentPadding, null, null, null, false, null, (UnaryCallback) listContent, $composer, 0, 506);
                        $composer.p(false);
                    }
                    $composer.p(true);
                } else {
                    $composer.R();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MutableStateHolder showVoice = (MutableStateHolder) this.content;
                String activeRoute = (String) this.footer;
                kotlinx.coroutines.CoroutineScope navController = (kotlinx.coroutines.CoroutineScope) this.state;
                DrawerStateHolder onToggleDarkMode = (DrawerStateHolder) this.tasks;
                AppNavController drawerState2 = (AppNavController) this.callbacks;
                ColumnScopeValue $this$GlobalDrawerContent = (ColumnScopeValue) scope;
                Composer $composer2 = (Composer) composerArg;
                int $changed2 = (Integer) changedArg;
                // Same skip test as mode 0 but with mask 17: it is false only when bits 1 and 16
                // give 16, e.g. $changed 16. No change bit for the scope is computed in this mode.
                if ($composer2.O($changed2 & 1, ($changed2 & 17) != 16)) {
                    ScrollStateHolder scrollState = ScrollHelpers.B($composer2);
                    ModifierRoot companion = ModifierRoot.a;
                    ChainableModifier columnModifier = ScrollHelpers.D(companion, scrollState);
                    androidx.compose.ui.layout.MeasurePolicy measurePolicy = ColumnMeasurePolicies.a(DefaultArrangements.c, AlignmentConstants.r, $composer2, 0);
                    int compositeKeyHash = Long.hashCode($composer2.T);
                    CurrentLocals localMap = $composer2.l();
                    ChainableModifier materialized = WidgetKit.g0($composer2, columnModifier);
                    NodeCreator factory = ComposerKeys.b;
                    // Node setup repeats mode 0: a0() opens the node, S chooses k(factory) or
                    // k0(), the setters fill it and the final p(true) closes it.
                    $composer2.a0();
                    if ($composer2.S) {
                        $composer2.k(factory);
                    } else {
                        $composer2.k0();
                    }
                    NodeUpdates.H($composer2, ComposerKeys.f, measurePolicy);
                    NodeUpdates.H($composer2, ComposerKeys.e, localMap);
                    NodeUpdates.w($composer2, compositeKeyHash, ComposerKeys.g);
                    NodeUpdates.F($composer2, ComposerKeys.h);
                    NodeUpdates.H($composer2, ComposerKeys.d, materialized);
                    // Header state may be null, in which case WidgetKit.g gets a null text.
                    DrawerAccount header = (DrawerAccount) this.items.getValue();
                    String headerText = header != null ? header.a : null;
                    // The header handler captures only showVoice, so only a change there or an
                    // empty slot rebuilds it.
                    boolean headerChanged = $composer2.f(showVoice);
                    Object onHeaderClick = $composer2.L();
                    if (headerChanged || onHeaderClick == EmptySlot.a) {
                        onHeaderClick = new FlagOnAction(showVoice, 7);
                        $composer2.h0(onHeaderClick);
                    }
                    WidgetKit.g(headerText, (Action) onHeaderClick, $composer2, 0);
                    // Search and about are fixed entries outside the route loop, and each has its
                    // own DrawerLinkAction kind: 0 for search, 1 for about.
                    boolean searchSelected = WidgetKit.C(activeRoute, "search");
                    ChainableModifier searchModifier = TagAndCoroutineHelpers.G(PaddingKit.N(companion, 12.0F, 4.0F), "drawer_search");
                    Lambda2 searchContent = DrawerEntries.g;
                    boolean invalidSearch = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.h(drawerState2);
                    Object onSearchClick = $composer2.L();
                    if (invalidSearch || onSearchClick == EmptySlot.a) {
                        onSearchClick = new DrawerLinkAction(navController, drawerState2, onToggleDarkMode, 0);
                        $composer2.h0(onSearchClick);
                    }
                    DrawerKit.d(searchContent, searchSelected, (Action) onSearchClick, searchModifier, DrawerEntries.h, null, null, $composer2, 27654);
                    // The divider colour is field B of the ThemeColors read from ColorSchemeLocal
                    // on this pass; the second divider reads it again.
                    long dividerColor = ((ThemeColors) $composer2.j(ColorSchemeLocal.a)).B;
                    PaddingKit.f(PaddingKit.N(companion, 12.0F, 8.0F), 0.0F, dividerColor, $composer2, 6, 2);
                    // The whole route loop runs inside this one group, which p(false) closes after
                    // the loop.
                    $composer2.X(1728341703);
                    for (DrawerRoute route : (Iterable<DrawerRoute>) DrawerRoute.drawerRoutes) {
                        boolean selected = WidgetKit.C(activeRoute, route.path);
                        ChainableModifier itemPadding = PaddingKit.N(companion, 12.0F, 2.0F);
                        ArrayList shared = BarRoutes.a;
                        // Each entry's test tag is "drawer_nav_" plus its path; for example, a
                        // path "home" gives "drawer_nav_home".
                        ChainableModifier itemModifier = TagAndCoroutineHelpers.G(itemPadding, "drawer_nav_" + route.path);
                        Lambda2 itemContent = LambdasAndInsets.w(-1356554157, new DrawerItemContent(route, 3), $composer2);
                        // d(route.ordinal()) puts the route itself into the change check, so a
                        // handler cached for one route is rebuilt when a different route reaches
                        // the same slot. activeRoute is checked too, because the action captures
                        // it.
                        boolean invalidItem = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.f(activeRoute) | $composer2.h(drawerState2) | $composer2.d(route.ordinal());
                        Object onItemClick = $composer2.L();
                        if (invalidItem || onItemClick == EmptySlot.a) {
                            onItemClick = new DrawerItemAction(navController, route, onToggleDarkMode, activeRoute, drawerState2, 3);
                            $composer2.h0(onItemClick);
                        }
                        // Both content lambdas come from DrawerItemContent on the same route, with
                        // kinds 3 and 4, and each is wrapped by LambdasAndInsets.w under its own
                        // key.
                        DrawerKit.d(itemContent, selected, (Action) onItemClick, itemModifier, LambdasAndInsets.w(-209640497, new DrawerItemContent(route, 4), $composer2), null, null, $composer2, 24582);
                    }
                    $composer2.p(false);
                    long dividerColor2 = ((ThemeColors) $composer2.j(ColorSchemeLocal.a)).B;
                    PaddingKit.f(PaddingKit.N(companion, 12.0F, 8.0F), 0.0F, dividerColor2, $composer2, 6, 2);
                    boolean aboutSelected = WidgetKit.C(activeRoute, "about");
                    ChainableModifier aboutModifier = TagAndCoroutineHelpers.G(PaddingKit.N(companion, 12.0F, 4.0F), "drawer_about");
                    Lambda2 aboutContent = DrawerEntries.i;
                    boolean invalidAbout = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.h(drawerState2);
                    Object onAboutClick = $composer2.L();
                    if (invalidAbout || onAboutClick == EmptySlot.a) {
                        onAboutClick = new DrawerLinkAction(navController, drawerState2, onToggleDarkMode, 1);
                        $composer2.h0(onAboutClick);
                    }
                    DrawerKit.d(aboutContent, aboutSelected, (Action) onAboutClick, aboutModifier, DrawerEntries.j, null, null, $composer2, 27654);
                    $composer2.p(true);
                } else {
                    $composer2.R();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
