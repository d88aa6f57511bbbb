/*
 * Holds one of two composable bodies for a day's task list, picked by mode. Mode 0 draws the
 * screen: with useTodayLayout it builds a node with a row policy holding an optional list section
 * and divider next to a navigation host that starts at the today route; otherwise it shows a
 * scaffold whose top bar and body share one remembered SharedUiState. Mode 1 calls
 * FlowHelper.dayList again with the stored fields. items, owner and stateHolder are typed Object
 * because each mode stores different types in them.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class DayListContent implements BiCallback {
  // 0 renders the day content, 1 re-invokes the enclosing composable
  public final int mode;
  public final String title;
  public final boolean useTodayLayout;
  /**
   * Mode 0 keeps the List of entries here, the NavHostController in owner and the ScreenState in
   * stateHolder; mode 1 keeps a UnaryFunction, a BiCallback and an Action. The casts in invoke
   * rely on this pairing, so the constructors and the switch must change together.
   */
  public final Object items;
  public final Object owner;
  public final Action callback;
  public final Object stateHolder;

  public DayListContent(String title, boolean useTodayLayout, UnaryFunction items, BiCallback owner, Action callback, Action stateHolder, int changed) {
    this.mode = 1;
    this.title = title;
    this.useTodayLayout = useTodayLayout;
    this.items = items;
    this.owner = owner;
    this.callback = callback;
    this.stateHolder = stateHolder;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    int mode = this.mode;
    Unit unit = Unit.INSTANCE;
    Object stateHolder = this.stateHolder;
    Object owner = this.owner;
    Object items = this.items;
    switch (mode) {
      case 0: {
        List list = (List) items;
        NavHostController navController = (NavHostController) owner;
        ScreenState screenState = (ScreenState) stateHolder;
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // The second argument is false only when the low two bits of changed are exactly 2:
        // changed 2 gives false, while 0, 1 or 3 give true.
        if (composer.O(changed & 1, (changed & 3) != 2)) {
          boolean useTodayLayout = this.useTodayLayout;
          String title = this.title;
          Action callback = this.callback;
          Object empty = EmptyValue.EMPTY;
          if (useTodayLayout) {
            composer.X(42825694);
            FillModifier fillSize = SizeModifiers.FILL_SIZE;
            ColumnPolicy policy = RowPolicies.rowPolicy(Color.start, Palette.top, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            LocalsMap locals = composer.l();
            Modifier materialized = ObjectUtils.materializeModifier(composer, fillSize);
            UiNode.COMPANION.getClass();
            NodeConstructor constructor = ComposerKeys.CONSTRUCTOR;
            composer.a0();
            if (composer.S) {
              composer.k(constructor);
            } else {
              composer.k0();
            }
            // The node receives its row policy, the locals, the key hash and the materialized
            // fill-size modifier in this order.
            NodeUpdates.set(composer, ComposerKeys.SET_POLICY, policy);
            NodeUpdates.set(composer, ComposerKeys.SET_LOCALS, locals);
            NodeUpdates.setKeyHash(composer, hashCode, ComposerKeys.SET_KEY_HASH);
            NodeUpdates.apply(composer, ComposerKeys.APPLY);
            NodeUpdates.set(composer, ComposerKeys.SET_MODIFIER, materialized);
            // With an empty list no section or divider is emitted and only the navigation host
            // goes into the row.
            if (!list.isEmpty()) {
              composer.X(136123514);
              // The stored NavigateAction is reused unless the f or h check on title or
              // navController returns true or nothing was stored yet (EmptyValue.EMPTY); only then
              // is a new one built and stored, so listSection gets the same callback while those
              // inputs stay the same.
              boolean z = composer.f(title) | composer.h(navController);
              Object remembered = composer.L();
              if (z || remembered == empty) {
                remembered = new NavigateAction(title, navController, 0);
                composer.h0(remembered);
              }
              ObjectUtils.listSection(list, title, (UnaryFunction) remembered, composer, 0);
              long dividerColor = ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).divider;
              ModifierHelpers.divider(SizeModifiers.FILL_HEIGHT, 0.0F, dividerColor, composer, 6);
            } else {
              composer.X(126398845);
            }
            composer.p(false);
            String startRoute = DayRoute.TODAY.route;
            WeightSpec weight = new WeightSpec(1.0F, true);
            // DayGraphBuilder is cached the same way, keyed on screenState, callback and
            // navController, and is passed as the graph builder for a host that starts at
            // DayRoute.TODAY.
            boolean z = composer.h(screenState) | composer.f(callback) | composer.h(navController);
            Object remembered = composer.L();
            if (z || remembered == empty) {
              remembered = new DayGraphBuilder(screenState, callback, navController, 1);
              composer.h0(remembered);
            }
            ComposeSupport.navHost(navController, startRoute, weight, null, null, null, null, null, (UnaryFunction) remembered, composer, 48);
            composer.p(true);
            composer.p(false);
          } else {
            composer.X(44337595);
            // SharedUiState is built only when nothing was stored yet and is keyed on no input, so
            // the same object reaches both DayTopBar and DayBody on every pass.
            Object remembered = composer.L();
            if (remembered == empty) {
              remembered = new SharedUiState();
              composer.h0(remembered);
            }
            SharedUiState sharedState = (SharedUiState) remembered;
            boolean z = !list.isEmpty();
            ScaffoldKit.scaffold(null, null, ComposableLambdas.composableLambda(1742545147, new DayTopBar(z, list, title, navController, sharedState), composer), null, null, 0, ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).background, 0L, null, ComposableLambdas.composableLambda(-1178973327, new DayBody(sharedState, z, navController, screenState, callback), composer), composer, 805306752, 443);
            composer.p(false);
          }
        } else {
          composer.R();
        }
        return unit;
      }

      // Any mode other than 0 lands here; the Integer argument is only null-checked through
      // getClass(), and the flags passed on come from ComposeSupport.updateChangedFlags(1) rather
      // than from that argument.
      default: {
        UnaryFunction continuation = (UnaryFunction) items;
        BiCallback scope = (BiCallback) owner;
        Action co = (Action) stateHolder;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        int flags = ComposeSupport.updateChangedFlags(1);
        FlowHelper.dayList(this.title, this.useTodayLayout, continuation, scope, this.callback, co, composer, flags);
        return unit;
      }
    }
  }

  public DayListContent(boolean useTodayLayout, List items, String title, NavHostController owner, ScreenState stateHolder, Action callback) {
    this.mode = 0;
    this.useTodayLayout = useTodayLayout;
    this.items = items;
    this.title = title;
    this.owner = owner;
    this.stateHolder = stateHolder;
    this.callback = callback;
  }
}
