/*
 * Wraps a captured TaskViewModel and UnaryCallback as a two-argument Lambda2, so that
 * ComposeScreens.taskScreen can run later with the composer supplied at call time.
 */
package unnamed;

public final class PreviewContent implements Lambda2 {
    public final int switchId;
    public final TaskViewModel state;
    public final UnaryCallback onEvent;
    public final int changed;

    public PreviewContent(TaskViewModel state, UnaryCallback onEvent, int changed, int i) {
        this.switchId = i;
        this.state = state;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        int switchId = this.switchId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int changed = this.changed;
        UnaryCallback onEvent = this.onEvent;
        TaskViewModel state = this.state;
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        switch(switchId) {
            case 0: {
                ComposeScreens.taskScreen(state, onEvent, composer, ComposeScreens.updateChangedFlags(changed | 1));
                return unit;
            }
            default: {
                ComposeScreens.taskScreen(state, onEvent, composer, ComposeScreens.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
