package unnamed;

import com.obnotra.appp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two composable bodies in one class. The constructor picks the body: the co0 one sets mode
 * 0, the xg1 one sets mode 1. What each field holds depends on mode.
 */
public final class DrawerContent implements so0 {
    public final int mode;
    public final Object content;
    public final Object footer;
    public final Object state;
    public final bk2 items;
    public final Object tasks;
    public final Object callbacks;

    public DrawerContent(xg1 content, String footer, s20 state, gf0 tasks, ni1 callbacks, bk2 items) {
        this.mode = 1;
        this.content = content;
        this.footer = footer;
        this.state = state;
        this.tasks = tasks;
        this.callbacks = callbacks;
        this.items = items;
    }

    /**
     * In mode 0, tasks holds the events list read through getValue(). items is only used as a key
     * for the empty-state click handler.
     */
    public DrawerContent(co0 content, co0 footer, fp2 state, xg1 items, xg1 tasks, jq0 callbacks) {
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
        // mode is fixed at construction, and any value other than 0 runs the second body.
        switch (this.mode) {
            case 0: {
                co0 onViewAllTasksClick = (co0) this.content;
                co0 onPlanAheadClick = (co0) this.footer;
                fp2 coroutineScope = (fp2) this.state;
                bk2 events = (bk2) this.tasks;
                jq0 drawerState = (jq0) this.callbacks;
                es1 $this$ModalDrawerSheet = (es1) scope;
                iy $composer = (iy) composerArg;
                int $changed = (Integer) changedArg;
                // If bits 0b110 carry no information yet, they are filled in for the scope: 4 if
                // it changed, 2 if not.
                if (($changed & 6) == 0) {
                    $changed |= $composer.f($this$ModalDrawerSheet) ? 4 : 2;
                }
                // The body is skipped only when the change bits under mask 19 equal 18. The else
                // branch then calls R().
                if ($composer.O($changed & 1, ($changed & 19) != 18)) {
                    pe1 sheetModifier = nz0.L(of2.c, $this$ModalDrawerSheet);
                    bu measurePolicy = zt.a(vf.c, o02.r, $composer, 0);
                    int compositeKeyHash = Long.hashCode($composer.T);
                    su1 localMap = $composer.l();
                    pe1 materialized = oz0.g0($composer, sheetModifier);
                    vy factory = xx.b;
                    // a0() opens the node. It must come before k()/k0() and the is0 setters, and
                    // p(true) below closes it.
                    $composer.a0();
                    // While S is set the node is created with the factory; otherwise the existing
                    // one is reused through k0().
                    if ($composer.S) {
                        $composer.k(factory);
                    } else {
                        $composer.k0();
                    }
                    is0.H($composer, xx.f, measurePolicy);
                    is0.H($composer, xx.e, localMap);
                    is0.w($composer, compositeKeyHash, xx.g);
                    is0.F($composer, xx.h);
                    is0.H($composer, xx.d, materialized);
                    String str = su0.W(R.string.nav_global, $composer);
                    // The badge count is the current size of events, read again on each
                    // composition.
                    y42.g(str, null, ((List) events.getValue()).size(), true, onViewAllTasksClick, null, null, onPlanAheadClick, $composer, 48, 96);
                    if (((List) events.getValue()).isEmpty()) {
                        // Each branch opens a group with its own key and must close it with
                        // p(false). Otherwise the two branches' slots would get mixed.
                        $composer.X(-1772263047);
                        boolean invalid = $composer.h(coroutineScope) | $composer.f(this.items);
                        Object onClick = $composer.L();
                        // The cached handler is rebuilt only when a captured input changed or the
                        // slot is empty (cy.a).
                        if (invalid || onClick == cy.a) {
                            onClick = new to(coroutineScope, this.items, 3);
                            $composer.h0(onClick);
                        }
                        i11.c((co0) onClick, cu.a(of2.a), $composer, 0);
                        $composer.p(false);
                    } else {
                        $composer.X(-1771942104);
                        pe1 listModifier = cu.a(of2.a);
                        // Only the bottom padding is set, taken from v3.a.
                        gs1 contentPadding = nz0.i(0.0F, 0.0F, 0.0F, v3.a($composer), 7);
                        boolean invalid = $composer.f(events) | $composer.h(drawerState) | $composer.h(coroutineScope);
                        Object listContent = $composer.L();
                        if (invalid || listContent == cy.a) {
                            listContent = new c2(events, drawerState, coroutineScope, 10);
                            $composer.h0(listContent);
                        }
                        zr0.a(listModifier, null, contentPadding, null, null, null, false, null, (no0) listContent, $composer, 0, 506);
                        $composer.p(false);
                    }
                    $composer.p(true);
                } else {
                    $composer.R();
                }
                return j03.a;
            }
            default: {
                xg1 showVoice = (xg1) this.content;
                String activeRoute = (String) this.footer;
                s20 navController = (s20) this.state;
                gf0 onToggleDarkMode = (gf0) this.tasks;
                ni1 drawerState2 = (ni1) this.callbacks;
                cu $this$GlobalDrawerContent = (cu) scope;
                iy $composer2 = (iy) composerArg;
                int $changed2 = (Integer) changedArg;
                if ($composer2.O($changed2 & 1, ($changed2 & 17) != 16)) {
                    g82 scrollState = fa3.B($composer2);
                    me1 companion = me1.a;
                    pe1 columnModifier = fa3.D(companion, scrollState);
                    bu measurePolicy = zt.a(vf.c, o02.r, $composer2, 0);
                    int compositeKeyHash = Long.hashCode($composer2.T);
                    su1 localMap = $composer2.l();
                    pe1 materialized = oz0.g0($composer2, columnModifier);
                    vy factory = xx.b;
                    $composer2.a0();
                    if ($composer2.S) {
                        $composer2.k(factory);
                    } else {
                        $composer2.k0();
                    }
                    is0.H($composer2, xx.f, measurePolicy);
                    is0.H($composer2, xx.e, localMap);
                    is0.w($composer2, compositeKeyHash, xx.g);
                    is0.F($composer2, xx.h);
                    is0.H($composer2, xx.d, materialized);
                    // Header state may be null, in which case oz0.g gets a null text.
                    jh header = (jh) this.items.getValue();
                    String headerText = header != null ? header.a : null;
                    boolean headerChanged = $composer2.f(showVoice);
                    Object onHeaderClick = $composer2.L();
                    if (headerChanged || onHeaderClick == cy.a) {
                        onHeaderClick = new cp2(showVoice, 7);
                        $composer2.h0(onHeaderClick);
                    }
                    oz0.g(headerText, (co0) onHeaderClick, $composer2, 0);
                    boolean searchSelected = oz0.C(activeRoute, "search");
                    pe1 searchModifier = xo2.G(nz0.N(companion, 12.0F, 4.0F), "drawer_search");
                    hw searchContent = ol.g;
                    boolean invalidSearch = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.h(drawerState2);
                    Object onSearchClick = $composer2.L();
                    if (invalidSearch || onSearchClick == cy.a) {
                        onSearchClick = new nw2(navController, drawerState2, onToggleDarkMode, 0);
                        $composer2.h0(onSearchClick);
                    }
                    zj1.d(searchContent, searchSelected, (co0) onSearchClick, searchModifier, ol.h, null, null, $composer2, 27654);
                    long dividerColor = ((qt) $composer2.j(st.a)).B;
                    nz0.f(nz0.N(companion, 12.0F, 8.0F), 0.0F, dividerColor, $composer2, 6, 2);
                    // This group wraps the route loop and is closed by p(false) after it.
                    $composer2.X(1728341703);
                    // Adds one item per DrawerRoute.drawerRoutes entry. Its tag is "drawer_nav_"
                    // followed by route.path, so paths should stay unique.
                    for (DrawerRoute route : (Iterable<DrawerRoute>) DrawerRoute.drawerRoutes) {
                        boolean selected = oz0.C(activeRoute, route.path);
                        pe1 itemPadding = nz0.N(companion, 12.0F, 2.0F);
                        ArrayList shared = sw2.a;
                        pe1 itemModifier = xo2.G(itemPadding, "drawer_nav_" + route.path);
                        hw itemContent = d8.w(-1356554157, new iw2(route, 3), $composer2);
                        // route.ordinal() is part of the key, so each route keeps its own cached
                        // click handler.
                        boolean invalidItem = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.f(activeRoute) | $composer2.h(drawerState2) | $composer2.d(route.ordinal());
                        Object onItemClick = $composer2.L();
                        if (invalidItem || onItemClick == cy.a) {
                            onItemClick = new n50(navController, route, onToggleDarkMode, activeRoute, drawerState2, 3);
                            $composer2.h0(onItemClick);
                        }
                        zj1.d(itemContent, selected, (co0) onItemClick, itemModifier, d8.w(-209640497, new iw2(route, 4), $composer2), null, null, $composer2, 24582);
                    }
                    $composer2.p(false);
                    long dividerColor2 = ((qt) $composer2.j(st.a)).B;
                    nz0.f(nz0.N(companion, 12.0F, 8.0F), 0.0F, dividerColor2, $composer2, 6, 2);
                    boolean aboutSelected = oz0.C(activeRoute, "about");
                    pe1 aboutModifier = xo2.G(nz0.N(companion, 12.0F, 4.0F), "drawer_about");
                    hw aboutContent = ol.i;
                    boolean invalidAbout = $composer2.h(navController) | $composer2.f(onToggleDarkMode) | $composer2.h(drawerState2);
                    Object onAboutClick = $composer2.L();
                    if (invalidAbout || onAboutClick == cy.a) {
                        onAboutClick = new nw2(navController, drawerState2, onToggleDarkMode, 1);
                        $composer2.h0(onAboutClick);
                    }
                    zj1.d(aboutContent, aboutSelected, (co0) onAboutClick, aboutModifier, ol.j, null, null, $composer2, 27654);
                    $composer2.p(true);
                } else {
                    $composer2.R();
                }
                return j03.a;
            }
        }
    }
}
