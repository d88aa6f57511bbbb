/*
 * Forwards the day-list screen's arguments to DayTasksKt.TaskScaffoldContent along with the
 * composer's real object; actions and editor must be the two view-model classes, otherwise the
 * casts throw ClassCastException.
 */
package unnamed;

import java.time.LocalDate;

/** The day-list wrapper (TaskScaffoldContent): the content gets the restore-to-a-day callback; the sheets show over it. */
public final class TaskScaffold {
    private TaskScaffold() {
    }

    public static void show(TaskActions actions, TaskEditor editor, LocalDate today, LocalDate selected, Object modifier, Object content, Composer composer, int changed) {
        DayTasksKt.TaskScaffoldContent((TaskListViewModel) actions, (TaskEditorViewModel) editor, today, selected, modifier, content, composer.real, 0);
    }
}
