/*
 * Connects the day list and the editor sheet to TaskRepository. TaskListViewModel merges the task
 * flow and the settings flow into one sorted DayTasks per date and launches each row action in
 * viewModelScope. TaskEditorViewModel keeps the form in a StateFlow that is null while the sheet
 * is closed. Its save hands the form to createTask, or to updateTask, which reads the stored row
 * and writes it back changed. Both view models read today's date from the shared
 * TodayProviderImpl.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnotra.app.domain.model.Task
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/** A day and its open and done tasks, in time order (timed tasks first by time, then untimed). */
class DayTasks(@JvmField val date: LocalDate, @JvmField val tasks: List<Task>) : TaskListState(tasks)

/** Orders a day's tasks: by time, untimed last, then by creation. */
val dayOrder: Comparator<Task> = compareBy<Task>({ it.time == null }, { it.time }, { it.createdAt })

/** The tasks of a day list and what a row can do to its task. */
class TaskListViewModel(private val repository: TaskRepository, private val today: TodayProviderImpl, private val settings: SettingsSource) : ViewModel(), TaskActions {
    /** The day's dated tasks that are not deleted; the completed ones only while the settings show them. */
    fun day(date: LocalDate): Flow<DayTasks> = combine(repository.observeTasks(), settings.settings) { tasks, settings ->
        DayTasks(date, tasks.filter { it.date == date && !it.isGlobal && it.deletedAt == null && (settings.showCompleted || !it.completed) }.sortedWith(dayOrder))
    }

    override fun toggleCompleted(task: Task) {
        // Flips the flag as the row saw it, so a row shown as done asks for open, and the reverse.
        viewModelScope.launch { repository.setTaskCompleted(task.id, !task.completed) }
    }

    /** Moves the task to the day after today. */
    override fun moveToTomorrow(task: Task) {
        // Counts from the current day, not from the task's own date: a task dated five days ahead
        // is pulled back to tomorrow.
        viewModelScope.launch { repository.updateTaskDate(task.id, today.todayState.value.plusDays(1)) }
    }

    /** Soft-deletes the task (TaskStoreAction mode 2). */
    override fun delete(task: Task) {
        // Goes to the DAO directly, stamping the deletion with the repository's current time.
        viewModelScope.launch { repository.dao.softDelete(task.id, TaskRepository.nowMillis()) }
    }

    /** Puts the task on [date], open again (the restore-to-a-day sheet). */
    override fun moveTo(task: Task, date: LocalDate) {
        viewModelScope.launch { repository.rescheduleTask(task.id, date) }
    }
}

/** The editor sheet's state and its saving; open while [state] holds a form. */
class TaskEditorViewModel(private val repository: TaskRepository, bus: EditorRequestBus, private val today: TodayProviderImpl) : ViewModel(), TaskEditOpener, TaskEditor {
    /**
     * Every change replaces the whole form value, so collectors see each edit.
     */
    @JvmField val state = MutableStateFlow<TaskEditState?>(null)

    /**
     * When bus.requests already holds a count above 0 as the editor is made, nothing is dropped
     * and that pending request opens a new task at once. At a count of 0, the first value
     * collected is skipped, and only later requests open the editor.
     */
    init {
        // Every open-editor request (the activity's extra, the notification's add action) opens a new task for today.
        viewModelScope.launch { bus.requests.drop(if (bus.requests.value > 0L) 0 else 1).collect { openNew(today.todayState.value) } }
    }

    override fun openForEdit(task: Task) {
        // A task without a note opens with an empty note field.
        state.value = TaskEditState(task.id, task.title, task.note ?: "", task.date, task.time, task.isGlobal)
    }

    override fun openNew(date: LocalDate) {
        state.value = TaskEditState(null, "", "", date, null, false)
    }

    fun dismiss() {
        state.value = null
    }

    fun update(change: (TaskEditState) -> TaskEditState) {
        // Does nothing while the sheet is closed, because change is never called with a null form.
        state.value = state.value?.let(change)
    }

    /** The option row: today, tomorrow, another day (the date picker sets it) or no date. */
    fun select(option: EditorOption) = update {
        // Read at each selection, so TODAY and TOMORROW follow the provider's current date.
        val day = today.todayState.value
        when (option) {
            EditorOption.TODAY -> it.copy(date = day, hideDateTime = false)
            EditorOption.TOMORROW -> it.copy(date = day.plusDays(1), hideDateTime = false)
            EditorOption.DATE -> it.copy(hideDateTime = false)
            // GLOBAL keeps the date and drops the time; DATE leaves the date for the picker to
            // set.
            EditorOption.GLOBAL -> it.copy(hideDateTime = true, time = null)
        }
    }

    /** Saves a form with a title: a new task, or the changes to an existing one; the sheet closes. */
    fun save() {
        val form = state.value ?: return
        // A blank title leaves the sheet open and saves nothing.
        if (form.title.isBlank()) return
        // Cleared before the launch, so the sheet closes at once without waiting for the write.
        state.value = null
        viewModelScope.launch {
            val id = form.id
            if (id == null) {
                // The title is trimmed, so "  Buy milk " is stored as "Buy milk". The form's
                // description becomes the note, and hideDateTime becomes the global flag.
                repository.createTask(form.title.trim(), form.date, form.time, form.description, form.hideDateTime)
            } else {
                repository.updateTask(id, form.title.trim(), form.description, form.date, form.time, form.hideDateTime)
            }
        }
    }
}

/** What the editor writes to an existing task. */
suspend fun TaskRepository.updateTask(id: Long, title: String, note: String, date: LocalDate, time: LocalTime?, global: Boolean) {
    // A task that no longer exists is skipped without an error.
    val row = dao.findTask(id) ?: return
    // copy keeps the fields the editor does not touch, such as completed, syncId and
    // createdAtEpochMillis. The time becomes minutes since midnight, so 14:30 is stored as 870,
    // and a null time stays null.
    dao.save(
        row.copy(
            title = title, note = note, dateEpochDay = date.toEpochDay(), timeMinuteOfDay = time?.let { it.hour * 60 + it.minute },
            isGlobal = global, updatedAtEpochMillis = TaskRepository.nowMillis(),
        ),
    )
}
