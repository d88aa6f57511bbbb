/*
 * Bridges Compose's runtime and the app's composables: the nothing-remembered marker, flag updates
 * for restarts, remembered composable lambdas, and the adapters that hand app lambdas the app's
 * Composer. ComposerAdapter.of picks an adapter by arity. The scoped adapter also turns the layout
 * scope a real composable passes into the app's own scope type. ComposableLambdas also holds label
 * contents built when the class loads, plus a few one-off helpers.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

/** Compose's Composer.Empty: what rememberedValue gives for a slot with nothing remembered. */
final class ComposerCompanion {
    /**
     * Compare rememberedValue's result against this to tell whether a slot still needs its first
     * value.
     */
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}

final class ComposerFlags {
    private ComposerFlags() {
    }

    /** Compose's updateChangedFlags: the flags a restart passes on. */
    public static int updateChangedFlags(int flags) {
        // Used when a restarted composable calls itself again with the flags it was given, so the
        // changed bits carry over in the form a restart expects.
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

/** Compose's composable lambdas. */
final class ComposableLambdas {
    /** The backup and notification buttons' labels. */
    public static final ComposableContent backupNowContent = SettingsPartsKt.label(com.obnotra.appp.R.string.settings_backup_now);
    public static final ComposableContent refreshContent = SettingsPartsKt.label(com.obnotra.appp.R.string.settings_backup_refresh);
    public static final ComposableContent signOutContent = SettingsPartsKt.label(com.obnotra.appp.R.string.settings_backup_sign_out);
    public static final ComposableContent permissionButtonContent = SettingsPartsKt.label(com.obnotra.appp.R.string.settings_open_notification_settings);

    private ComposableLambdas() {
    }

    /** rememberComposableLambda: a lambda kept across recompositions that calls the block with our composer. */
    public static ComposableContent remember(int key, Object block, Composer composer) {
        // The tracked flag is true, and the key places the lambda in the slot table, so the same
        // key at the same place gives back the same lambda object with its block updated.
        return new ComposableContent(ComposableLambdaKt.rememberComposableLambda(key, true, ComposerAdapter.of(block), composer.real, 0));
    }

    /** The filled add icon. */
    public static ImageVector addIcon() {
        return AddIcons.addIcon();
    }

    /** The sheet content's padding: above the navigation bar. */
    public static ChainableModifier extendModifier(androidx.compose.ui.Modifier modifier) {
        return LambdasAndInsets.r(modifier);
    }

    /**
     * composableLambda, w and lambda all call remember with the same arguments.
     */
    public static ComposableContent composableLambda(int key, Object block, Composer composer) {
        return remember(key, block, composer);
    }

    public static ComposableContent w(int key, Object block, Composer composer) {
        return remember(key, block, composer);
    }

    /** A copy of an animation vector. */
    public static Transition k(Transition vector) {
        // Only a ValueVector can be copied; any other Transition throws ClassCastException.
        return ((ValueVector) vector).copy();
    }

    public static ComposableContent lambda(int key, Object block, Composer composer) {
        return remember(key, block, composer);
    }

    /** WorkManager's cancel of a work by its id (CancelWorkRunnable's body, DispatchRunnable kind 1). */
    public static void enqueueUnchecked(WorkRecord workManager, String id) {
        // Cancels the work with that id; the id must be a UUID string, or fromString throws
        // IllegalArgumentException.
        workManager.real.cancelWorkById(java.util.UUID.fromString(id));
    }
}

/** Hands an app composable lambda our composer. */
final class ComposerAdapter implements Function2<Object, Object, Object> {
    private final Object block;

    ComposerAdapter(Object block) {
        this.block = block;
    }

    /** The adapter of the block's arity: Compose checks a lambda's arity before it calls it. */
    static Object of(Object block) {
        // Arity 3 means the block takes a scope before the composer and the changed flags; any
        // other arity is treated as the two-argument form.
        return TypeIntrinsics.getFunctionArity(block) == 3 ? new ScopedComposerAdapter(block) : new ComposerAdapter(block);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Compose's composer is wrapped before the block sees it; one that is already a
        // ComposerHandle is passed as it is.
        return ((Function2) block).invoke(Composer.wrap(composer), changed);
    }
}

/**
 * Hands an app composable lambda with a scope our composer, and the scope that a real
 * composable passes (a column, a box with constraints, the scaffold's padding) under the name the
 * lambda reads.
 */
final class ScopedComposerAdapter implements Function3<Object, Object, Object, Object> {
    private final Object block;

    ScopedComposerAdapter(Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ((Function3) block).invoke(adapt(scope, (androidx.compose.runtime.Composer) composer), Composer.wrap(composer), changed);
    }

    static Object adapt(Object scope, androidx.compose.runtime.Composer composer) {
        // The checks run in order: column, padding, row, box, box with constraints; any other
        // scope passes through unchanged.
        if (scope instanceof ColumnScope) {
            return new ColumnScopeValue((ColumnScope) scope);
        }
        if (scope instanceof PaddingValues) {
            return new ContentPadding((PaddingValues) scope);
        }
        // The segmented button row's scope is also a RowScope, but it is passed through as it is,
        // so the app gets it under its own type.
        if (scope instanceof RowScope && !(scope instanceof androidx.compose.material3.SingleChoiceSegmentedButtonRowScope)) {
            return new RowScopeValue((RowScope) scope);
        }
        // BoxWithConstraintsScope is also a BoxScope, so it is excluded here and reaches its own
        // branch below.
        if (scope instanceof androidx.compose.foundation.layout.BoxScope && !(scope instanceof BoxWithConstraintsScope)) {
            return new BoxScopeValue((androidx.compose.foundation.layout.BoxScope) scope);
        }
        if (scope instanceof BoxWithConstraintsScope) {
            // The constraints scope also gets the current density, read from LocalDensity through
            // the composer during this call.
            return new BoxConstraintsScope((BoxWithConstraintsScope) scope, composer.consume(CompositionLocalsKt.getLocalDensity()));
        }
        return scope;
    }
}

/** Android's composition locals. */
final class AndroidLocals {
    public static final androidx.compose.runtime.CompositionLocal LOCAL_CONTEXT = AndroidCompositionLocals_androidKt.getLocalContext();

    private AndroidLocals() {
    }
}
