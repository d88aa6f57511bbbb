/*
 * One Action type serves several clicks. The kind passed at construction picks which cast and
 * which call a() makes on owner and value, and every handled kind returns Unit.
 */
package unnamed;

/** Click actions, picked by kind: kind 11 adds a task to the day shown, kind 27 picks a lock-screen scope. */
public final class DispatchAction implements Action {
    private final int kind;
    private final Object owner;
    private final Object value;

    public DispatchAction(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object a() {
        switch (kind) {
            // value is read at click time, so the new task gets the date shown at that moment, not
            // the date when the action was built.
            case 11:
                // The add action of a day: a new task on the day shown.
                ((TaskEditorViewModel) owner).openNew(((DayTasks) ((StateReader) value).getValue()).date);
                return kotlin.Unit.INSTANCE;
            case 27:
                ((SettingsViewModel) owner).setLockScreenScope((LockScreenMode) value);
                return kotlin.Unit.INSTANCE;
            // A kind that is not listed fails loudly instead of doing nothing.
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }
}
