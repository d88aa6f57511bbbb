/*
 * Builds the screen of open tasks that have no day. GlobalTasksViewModel derives that list from
 * the repository's task stream and holds the task picked for moving. GlobalDestination puts the
 * model, the editor and the list model into DrawerContent inside a scaffold, and shows
 * RestoreDaySheet while a task is being moved. Adding works by flipping a remembered flag, whose
 * LaunchedEffect opens the editor and then resets the flag. EmptyStateAddAction and
 * GlobalListItems are callback objects: one sets such a flag, the other emits one row per task.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import com.obnotra.app.domain.model.Task
import com.obnotra.appp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/*
 * The global (dateless) tasks screen (DrawerContent mode 0).
 */

/** The global screen's view model: the open dateless tasks, and the task being given a day. */
open class GlobalTasksViewModel(private val repository: TaskRepository) : androidx.lifecycle.ViewModel() {
    /**
     * Keeps tasks that are marked global, not completed and not soft-deleted, oldest createdAt
     * first. Eagerly starts collecting when the model is created, so the list is current before
     * any screen reads it. Readers see an empty list until the first emission.
     */
    @JvmField val tasks: StateFlow<List<Task>> = repository.observeTasks()
        .map { all -> all.filter { it.isGlobal && !it.completed && it.deletedAt == null }.sortedBy { it.createdAt } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Non-null while a task waits for a day. The destination shows the day sheet for it, and both
     * of the sheet's callbacks set it back to null.
     */
    @JvmField val moving = MutableStateFlow<Task?>(null)

    fun toggleCompleted(task: Task) {
        viewModelScope.launch { repository.setTaskCompleted(task.id, !task.completed) }
    }

    fun delete(task: Task) {
        // The deletion is stamped with the repository's current time. The tasks filter above hides
        // any task whose deletedAt is set.
        viewModelScope.launch { repository.dao.softDelete(task.id, TaskRepository.nowMillis()) }
    }
}

class GlobalViewModel(repository: TaskRepository) : GlobalTasksViewModel(repository)

/** The editor as the global screen's rows use it (TaskEditorViewModel is one). */
interface TaskEditOpener {
    fun openForEdit(task: Task)
}

/** The empty state's action (kind 3): turns the add flag on. */
class EmptyStateAddAction(private val viewModel: GlobalTasksViewModel, private val flag: StateReader, private val kind: Int) : Action {
    override fun a(): Any? {
        (flag as MutableStateHolder).setValue(true)
        return kotlin.Unit
    }
}

/** The global list's items (kind 10): a row per task, opening for editing, done, given a day, deleted. */
class GlobalListItems(private val tasks: StateReader, private val editor: TaskEditOpener, private val viewModel: GlobalTasksViewModel, private val kind: Int) : UnaryCallback {
    override fun k(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val list = tasks.value as List<Task>
        (value as LazyListScope).items(list, key = { it.id }) { task ->
            TaskRow(task, { viewModel.toggleCompleted(task) }, { editor.openForEdit(task) }) {
                // The task id in each action key keeps the keys unique across rows, e.g. move_7
                // and move_8.
                RowAction("move_${task.id}", R.string.pick_date) { viewModel.moving.value = task }
                RowAction("delete_${task.id}", R.string.delete) { viewModel.delete(task) }
            }
        }
        return kotlin.Unit
    }
}

/** The global destination: DrawerContent mode 0 in a scaffold; adding opens the editor on a task without a date. */
@Composable
fun GlobalDestination(screens: ScreenState, openDrawer: Action) {
    val viewModel = screenViewModel<GlobalViewModel>(screens)
    val listViewModel = screenViewModel<TaskListViewModel>(screens)
    val editor = screenViewModel<TaskEditorViewModel>(screens)
    val today by (screens.component.todayProviderProvider.get() as TodayProviderImpl).todayState.collectAsState()
    val tasks = ObservedState.of(viewModel.tasks.collectAsState())
    val adding = ObservedState.of(remember { mutableStateOf(false) })
    val add = remember { fn0 { adding.value = true } }
    // Rebuilt only when the tasks wrapper object changes, not on every recomposition.
    val content = remember(tasks) { DrawerContent(fn0 { openDrawer.a() }, add, viewModel, adding, tasks, editor) }
    // Keyed on the flag's value, so the effect relaunches on every flip, including the flip back
    // to false.
    LaunchedEffect(adding.value) {
        // The check stops the run that follows the reset from opening the editor again. The order
        // matters: openNew starts the editor on today, select switches it to the global option,
        // and the reset lets a later add relaunch the effect.
        if (adding.value == true) {
            editor.openNew(today)
            editor.select(EditorOption.GLOBAL)
            adding.value = false
        }
    }
    Scaffold { padding -> callScoped(content, padding) }
    val moving by viewModel.moving.collectAsState()
    // Picking a day moves the task through the list model and then clears moving; dismissing only
    // clears it. Either way, the sheet is gone on the next composition.
    moving?.let { task -> RestoreDaySheet(task, today, { listViewModel.moveTo(task, it); viewModel.moving.value = null }, { viewModel.moving.value = null }) }
    EditorSheet(editor)
}
