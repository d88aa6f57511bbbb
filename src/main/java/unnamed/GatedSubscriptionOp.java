/*
 * Stores the arguments of one render call and replays them in the same order when invoked with a
 * composer, ignoring the second invoke argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Re-invokes {@link ArrangedContent#render} with the captured arguments. */
public final class GatedSubscriptionOp implements Function2 {
    public final boolean enabled;
    public final ItemController controller;
    public final Arrangement arrangement;
    public final Modifier modifier;
    public final boolean checked;
    public final Function2 content;
    public final boolean expanded;
    public final ItemColors colors;

    public GatedSubscriptionOp(boolean enabled, ItemController controller, Arrangement arrangement, Modifier modifier,
            boolean checked, Function2 content, boolean expanded, ItemColors colors, int changedFlags) {
        this.enabled = enabled;
        this.controller = controller;
        this.arrangement = arrangement;
        this.modifier = modifier;
        this.checked = checked;
        this.content = content;
        this.expanded = expanded;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer, because the cast throws ClassCastException for anything
        // else.
        Composer composer = (Composer) composerArg;
        // The flags come from the fixed constant 196993 passed through updateChangedFlags, so
        // every invocation passes the same value whatever the arguments.
        int changed = ComposerFlags.updateChangedFlags(196993);
        ArrangedContent.render(enabled, controller, arrangement, modifier, checked, content, expanded, colors, composer, changed);
        return Unit.INSTANCE;
    }
}
