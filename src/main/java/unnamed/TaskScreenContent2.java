/*
 * Runs one of many small three-argument lambda bodies chosen by index in one switch, so a single
 * class serves as many separate callbacks. Most cases take a scope, a Composer and an int of
 * changed flags, emit a label, icon, swatch, toggle or message when composer.O returns true, and
 * call R otherwise. Cases 2, 3 and 5 are measure bodies that take a MeasureScope, a Measurable and
 * Constraints and return the result of h0 or Q, and case 4 returns a Modifier extended with a
 * cached color drawer. The only state shared across instances is the static add-icon vector that
 * case 8 builds once.
 */
package unnamed;

import com.obnotra.appp.R;

import kotlin.Unit;

public final class TaskScreenContent2 implements ComposableFunction3 {
  // selects which of the bundled lambda bodies this instance runs
  public final int index;

  public TaskScreenContent2(int index) {
    this.index = index;
  }

  @Override
  public final Object invoke(Object o, Object o1, Object o2) {
    int index = this.index;
    EmptyMap emptyMap = EmptyMap.e;
    ModifierCompanion modifier = ModifierCompanion.INSTANCE;
    // i is the changed bit case 1 falls back to when f returns false; z stays false, so each cond
    // ? true : z below is the same as cond alone.
    int i = 2;
    Unit unit = Unit.INSTANCE;
    boolean z = false;
    switch (index) {
      case 0: {
        BoxScope scope = (BoxScope) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        // The result of getClass() is discarded; the call only throws NullPointerException when
        // scope is null, and the same check recurs in later cases.
        scope.getClass();
        // The second argument is false only when the bits 0x11 of changed equal exactly 16:
        // changed 16 gives false, while 0 or 17 give true; when O returns false, R is called and
        // nothing is emitted.
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          String text = StringResources.get(R.string.completed_nothing_that_day, composer);
          TextColor style = ((TextStyles) composer.j(MaterialThemeKeys.LOCAL_TEXT_STYLES)).body;
          long color = ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).mutedText;
          // The empty-day message spans the full width, with 32 and 24 passed as symmetric
          // padding, the body text style and the muted color from AppColors.
          TextComposable.text(text, ModifierHelpers.paddingSymmetric(SizeModifiers.FILL_WIDTH, 32.0F, 24.0F), color, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, style, composer, 48, 0, 130040);
        } else {
          composer.R();
        }
        return unit;
      }

      case 1: {
        ColorEntry entry = (ColorEntry) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        // When bits 6 of changed are both clear, the entry is checked with f and 4 is OR-ed in if
        // it returns true, 2 otherwise. Example: changed 1 with f true becomes 5; 5 & 0x13 is 1,
        // not 18, so the swatch is emitted.
        if ((changed & 6) == 0) {
          changed |= composer.f(entry) ? 4 : i;
        }
        if (composer.O(changed & 1, (changed & 0x13) != 18)) {
          // The swatch modifier is padded vertically by SwatchDimens.VERTICAL_PADDING with 0
          // horizontally, combined with FILL_WIDTH, sized to SwatchDimens.HEIGHT and then given
          // entry.color as background in the ITEM shape.
          SpacerKit.spacer(ComposeUtils.background(SizeModifiers.height(ModifierHelpers.paddingSymmetricDefaults(modifier, 0.0F, SwatchDimens.VERTICAL_PADDING, 1).e(SizeModifiers.FILL_WIDTH), SwatchDimens.HEIGHT), entry.color, ItemShapes.ITEM), composer, 0);
        } else {
          composer.R();
        }
        return unit;
      }

      case 2: {
        MeasureScope measureScope = (MeasureScope) o;
        Measurable measurable = (Measurable) o1;
        Constraints constraints = (Constraints) o2;
        // padding comes from R(10.0F) and is doubled; the child is measured against constraints
        // built by ConstraintsKt.i from doublePadding, 0 and the incoming packed value.
        int padding = measureScope.R(10.0F);
        long packed = constraints.a;
        int doublePadding = padding * 2;
        Placeable placeable = measurable.e(ConstraintsKt.i(doublePadding, 0, packed));
        int height = placeable.f;
        // The reported first dimension is the placeable's e reduced by doublePadding, while f is
        // passed through as measured. Example: padding 12 gives doublePadding 24, so an e of 200
        // is reported as 176.
        return measureScope.h0(placeable.e - doublePadding, height, emptyMap, new LayoutBlock(padding, 1, placeable));
      }

      case 3: {
        MeasureScope measureScope = (MeasureScope) o;
        Measurable measurable = (Measurable) o1;
        Constraints constraints = (Constraints) o2;
        int padding = measureScope.R(10.0F);
        long packed = constraints.a;
        int doublePadding = padding * 2;
        // Mirror of case 2: doublePadding goes to the second slot of ConstraintsKt.i and f is
        // reduced instead of e, so with padding 12 an f of 80 is reported as 56.
        Placeable placeable = measurable.e(ConstraintsKt.i(0, doublePadding, packed));
        int height = placeable.f - doublePadding;
        // LayoutBlock receives 0 here where case 2 passes 1; padding and placeable are handed over
        // the same way.
        return measureScope.h0(placeable.e, height, emptyMap, new LayoutBlock(padding, 0, placeable));
      }

      case 4: {
        Modifier base = (Modifier) o;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        composer.X(-2126899193);
        // The drawer is keyed on the selection color alone: a new ColorDrawer is built and stored
        // when composer.e(color) returns true or nothing is stored yet, otherwise the cached one
        // is reused.
        long color = ((SelectionColors) composer.j(SelectionColorKeys.LOCAL_SELECTION_COLORS)).color;
        boolean colorChanged = composer.e(color);
        Object drawer = composer.L();
        if (colorChanged || drawer == EmptyValue.EMPTY) {
          drawer = new ColorDrawer(0, color);
          composer.h0(drawer);
        }
        // The draw modifier is appended after base, so it sits later in the chain than everything
        // base already holds.
        Modifier result = base.e(DrawModifiers.drawWith(modifier, (UnaryFunction) drawer));
        composer.p(false);
        return result;
      }

      case 5: {
        MeasureScope measureScope = (MeasureScope) o;
        // The child is measured with the incoming constraints unchanged and reported at exactly
        // its own e and f, with RulerBlock and PlaceBlock handed to Q.
        Placeable placeable = ((Measurable) o1).e(((Constraints) o2).a);
        int width = placeable.e;
        int height = placeable.f;
        RulerBlock rulerBlock = new RulerBlock(9);
        PlaceBlock placeBlock = new PlaceBlock(placeable, 0);
        return measureScope.Q(width, height, EmptyMap.e, rulerBlock, placeBlock);
      }

      case 6: {
        BoxScope scope = (BoxScope) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        scope.getClass();
        // Same test as case 0; when it passes, only BoxContents.placeholder is emitted, with no
        // modifier or state of its own.
        if (composer.O(changed & 1, (changed & 0x11) != 16)) {
          BoxContents.placeholder(0, composer);
        } else {
          composer.R();
        }
        return unit;
      }

      // Cases 7 to 27 and the default share one shape: a WeightedModifierFactory scope, a null
      // check on it, the 0x11 test, then a text label from a string resource, with 8 and 9 adding
      // an icon before the label.
      case 7: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.today, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 8: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // the outlined add icon is built once and cached
          ImageVector icon = ComposeUtils.outlinedAddIcon;
          if (icon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Add", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = PathDefaults.DEFAULT_FILL_TYPE;
            SolidColor fill = new SolidColor(ColorConstants.BLACK);
            // The path traces a plus sign on the 24 by 24 viewport: from (19, 13) it steps around
            // the outline so both bars are 2 units thick, run from 5 to 19 and cross at (12, 12),
            // and close returns to the start.
            HeaderBuilder path = new HeaderBuilder(1);
            path.moveTo(19.0F, 13.0F);
            path.horizontalLineToRelative(-6.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineToRelative(-2.0F);
            path.verticalLineToRelative(-6.0F);
            path.horizontalLineTo(5.0F);
            path.verticalLineToRelative(-2.0F);
            path.horizontalLineToRelative(6.0F);
            path.verticalLineTo(5.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineToRelative(6.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            // The path nodes are added with a solid black fill before build() produces the vector
            // that is stored in the static field.
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            icon = builder.build();
            ComposeUtils.outlinedAddIcon = icon;
          }
          ModifierCompanion modifierBase = ModifierCompanion.INSTANCE;
          // The icon is sized 18 via SizeModifiers.size, and the label after it gets 6 as the
          // first padding value from paddingDefaults.
          IconKt.a(icon, null, SizeModifiers.size(modifierBase, 18.0F), 0L, composer, 432, 8);
          TextComposable.text(StringResources.get(R.string.add_task, composer), ModifierHelpers.paddingDefaults(modifierBase, 6.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
        } else {
          composer.R();
        }
        return unit;
      }

      case 9: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // Same content as case 8, but the icon comes from ComposableLambdas.addIcon() instead of
          // the locally cached vector.
          ImageVector icon = ComposableLambdas.addIcon();
          ModifierCompanion modifierBase = ModifierCompanion.INSTANCE;
          IconKt.a(icon, null, SizeModifiers.size(modifierBase, 18.0F), 0L, composer, 432, 8);
          TextComposable.text(StringResources.get(R.string.add_task, composer), ModifierHelpers.paddingDefaults(modifierBase, 6.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
        } else {
          composer.R();
        }
        return unit;
      }

      case 10: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.save, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 11: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.allow_notifications, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 12: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // Among the label cases this one passes mutedText, while 16, 17 and 19 pass the danger
          // color; every other label passes 0L for color.
          TextComposable.text(StringResources.get(R.string.later, composer), null, ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).mutedText, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
          composer.R();
        }
        return unit;
      }

      case 13: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // The cancel label appears under indexes 13, 15, 18, 20, 22 and the default, each with
          // identical arguments, so editing one leaves the others unchanged.
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 14: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // OK label; case 21 has exactly the same body.
          TextComposable.text(StringResources.get(R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 15: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 16: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // Case 17 repeats this body exactly, so either index renders the same label and color.
          TextComposable.text(StringResources.get(R.string.clear_completed, composer), null, ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).danger, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
          composer.R();
        }
        return unit;
      }

      case 17: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.clear_completed, composer), null, ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).danger, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
          composer.R();
        }
        return unit;
      }

      case 18: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 19: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // The restore confirmation label takes the danger color, as the clear-completed cases
          // do.
          TextComposable.text(StringResources.get(R.string.backup_restore_confirm, composer), null, ((AppColors) composer.j(AppColorKeys.LOCAL_COLORS)).danger, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
          composer.R();
        }
        return unit;
      }

      case 20: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 21: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 22: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 23: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.settings_voice_model_remove, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 24: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.enable_notifications, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 25: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          // Cases 25 to 27 are the backup labels (back up now, refresh, sign out), each passing 0L
          // for color.
          TextComposable.text(StringResources.get(R.string.settings_backup_now, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 26: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.settings_backup_refresh, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 27: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.settings_backup_sign_out, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }

      case 28: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16)) {
          // The only case here that emits no text: a toggle whose two boolean arguments are fixed
          // to false rather than taken from the inputs.
          ToggleKt.toggle(false, false, composer, 6, 2);
        } else {
          composer.R();
        }
        return unit;
      }

      // Any index outside 0 to 28 lands here and renders the cancel label.
      default: {
        WeightedModifierFactory factory = (WeightedModifierFactory) o;
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        factory.getClass();
        if (composer.O(changed & 1, (changed & 0x11) != 16 ? true : z)) {
          TextComposable.text(StringResources.get(R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          composer.R();
        }
        return unit;
      }
    }
  }
}
