/*
 * Runs the app's root composable for the activity. Compose invokes it with the app's Composer
 * wrapper; it unwraps the runtime composer and calls AppRoot with changed flags of 0, ignoring the
 * changed argument it was given.
 */
package unnamed;

import com.obnotra.app.presentation.MainActivity;

import kotlin.jvm.functions.Function2;

/** The activity's root content (kind 12): the app's root composable. */
public final class RootContent implements Function2<Object, Object, Object> {
    private final int kind;
    private final MainActivity activity;

    public RootContent(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        AppRootKt.AppRoot(activity, ((Composer) composer).real, 0);
        return kotlin.Unit.INSTANCE;
    }
}
