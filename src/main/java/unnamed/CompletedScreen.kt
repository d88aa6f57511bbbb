/*
 * Shows the done tasks either as a list or as a month calendar, and lets a task be opened for
 * editing, moved back to a chosen day, or cleared. CompletedViewModel derives the done list and
 * its count from the repository's task flow, and holds the view mode, shown month and picked day
 * as state flows. CompletedDestination collects those flows and wraps them for TaskScreenContent.
 * It also owns two pieces of local state: the task being restored, which drives RestoreDaySheet,
 * and the clear confirmation. CompletedListItems and CompletedCalendar read the same filtered
 * list, so a task left out of it is absent from both views.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnotra.app.domain.model.Task
import com.obnotra.appp.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/*
 * The completed screen (TaskScreenContent label 0): its view model, the list or calendar view, and
 * the restore-to-a-day sheet.
 */

enum class ViewMode { LIST, CALENDAR }

/** The done tasks (not deleted), newest first, their count, the view mode and the calendar's month and day. */
class CompletedViewModel(private val repository: TaskRepository) : ViewModel() {
    /**
     * Keeps completed tasks that are not soft-deleted and sorts them newest first by completedAt,
     * using updatedAt when completedAt is null. Eagerly starts collecting when the view model is
     * made, so value is current before any screen collects; until the first emission it is
     * emptyList.
     */
    @JvmField val tasks: StateFlow<List<Task>> = repository.observeTasks()
        .map { all -> all.filter { it.completed && it.deletedAt == null }.sortedByDescending { it.completedAt ?: it.updatedAt } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Follows tasks, so after each emission the count matches the list; it is 0 until the first
     * one.
     */
    @JvmField val count: StateFlow<Int> = tasks.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Starts in the list view each time the view model is made; toggleViewMode and the segmented
     * buttons change it.
     */
    @JvmField val viewMode = MutableStateFlow(ViewMode.LIST)

    /**
     * The calendar's shown month, read from the clock when the view model is made; the month
     * arrows move it by whole months.
     */
    @JvmField val month = MutableStateFlow(YearMonth.now())

    /**
     * Null until a day is tapped; after that, CompletedCalendar lists that day's tasks below the
     * grid.
     */
    @JvmField val selectedDay = MutableStateFlow<LocalDate?>(null)

    fun toggleViewMode() {
        // Flips between the two modes, so two calls return to the starting mode.
        viewMode.value = if (viewMode.value == ViewMode.LIST) ViewMode.CALENDAR else ViewMode.LIST
    }

    /** The day a task was done on. */
    fun doneOn(task: Task): LocalDate = (task.completedAt ?: task.updatedAt).atZone(ZoneId.systemDefault()).toLocalDate()

    /** Deletes every done task (soft delete, as a row's delete does). */
    fun clearCompleted() {
        // Takes the list as it is now, before the coroutine runs. Only the tasks shown when the
        // clear is confirmed are deleted, even if the flow emits while the loop runs.
        val done = tasks.value
        // Deletes one task at a time, in order, each stamped with its own time. Each delete can
        // make the repository flow emit again, which drops that task from tasks and lowers count.
        // On an empty list the loop does nothing.
        viewModelScope.launch { for (task in done) repository.dao.softDelete(task.id, TaskRepository.nowMillis()) }
    }
}

/** The list/calendar toggle. */
fun ViewModeToggle(viewMode: ViewMode, onToggle: Action, composer: Composer, changed: Int): Any? = compose(composer) {
    // One segment per ViewMode entry; itemShape gets the entry's ordinal and a count of 2, which
    // matches the two entries so the outer segments get the end shapes.
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        for (mode in ViewMode.entries) {
            // Tapping the segment that is already selected does nothing, so onToggle fires only on
            // a real change; the tags come out as view_list and view_calendar.
            SegmentedButton(
                mode == viewMode, { if (mode != viewMode) onToggle.a() }, SegmentedButtonDefaults.itemShape(mode.ordinal, 2),
                Modifier.testTag("view_${mode.name.lowercase()}"), icon = {},
            ) { Text(stringResource(if (mode == ViewMode.LIST) R.string.view_list else R.string.nav_calendar)) }
        }
    }
}

/** The empty completed list. */
fun EmptyCompleted(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int): Any? = compose(composer) {
    // The caller's modifier is unwrapped first, so fillMaxWidth and the top-centred content come
    // after whatever the caller chained.
    Box(ModifierChain.unwrap(modifier).fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Text(stringResource(R.string.completed_nothing), Modifier.padding(32.dp).testTag("completed_empty"))
    }
}

/** The month of done tasks: days with one are marked; a picked day lists its tasks. */
fun CompletedCalendar(viewModel: CompletedViewModel, onOpenForEdit: UnaryCallback, onSelect: UnaryCallback, modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int): Any? =
    compose(composer) {
        // The three flows are collected separately, so a new month or a newly picked day
        // recomposes without the task list changing.
        val tasks by viewModel.tasks.collectAsState()
        val month by viewModel.month.collectAsState()
        val selected by viewModel.selectedDay.collectAsState()
        Column(ModifierChain.unwrap(modifier)) {
            // Marks are a set of days built from every done task through doneOn, so two tasks on
            // one day give one mark. The month handler adds the signed step to the month read
            // during this composition: -1 from March gives February, and plusMonths rolls over
            // into the next or previous year.
            MonthGrid(month, selected, tasks.map(viewModel::doneOn).toSet(), { viewModel.selectedDay.value = it }, { viewModel.month.value = month.plusMonths(it.toLong()) })
            // With no day picked, only the grid is shown.
            val day = selected ?: return@Column
            // Matches by local day in the system zone, the same rule the marks use, so a marked
            // day always lists at least one task.
            val done = tasks.filter { viewModel.doneOn(it) == day }
            if (done.isEmpty()) {
                // A picked day with no done tasks shows TaskScreenContent2 case 0 in a box instead
                // of rows.
                Box { callScoped(TaskScreenContent2(0), LayoutInstances.BOX) }
            } else {
                // The first callback passes the task to onSelect and the second to onOpenForEdit;
                // the trailing block adds no row actions.
                for (task in done) TaskRow(task, { onSelect.k(task) }, { onOpenForEdit.k(task) }) {}
            }
        }
    }

/** A month of days, seven to a row, marked days dotted; the arrows change the month. */
@Composable
fun MonthGrid(month: YearMonth, selected: LocalDate?, marked: Set<LocalDate>, onPick: (LocalDate) -> kotlin.Unit, onMonth: (Int) -> kotlin.Unit) {
    // Tagged with YearMonth's ISO year-month text, so a test can find which month is shown.
    Column(Modifier.fillMaxWidth().padding(8.dp).testTag("month_${month}")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each arrow sends a step of -1 or 1; the caller turns the step into the new month.
            TextButton({ onMonth(-1) }, Modifier.testTag("month_previous")) { Text("‹") }
            Text(month.toString(), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ onMonth(1) }, Modifier.testTag("month_next")) { Text("›") }
        }
        // DayOfWeek values run from Monday 1 to Sunday 7, so lead is the number of blank cells
        // before the 1st in a Monday-first week: a month that starts on a Wednesday gets 2.
        val lead = month.atDay(1).dayOfWeek.value - 1
        // Blanks come first, then every date of the month: a 31-day month that starts on a
        // Saturday gives 5 + 31 = 36 cells.
        val cells = List(lead) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        // Seven cells to a row, and the last chunk may be short: 36 cells give five full weeks and
        // a last week of 1.
        for (week in cells.chunked(7)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Every row always gets seven boxes, because getOrNull turns the positions past a
                // short last chunk into blanks; this keeps the column widths the same in every
                // row.
                for (i in 0 until 7) {
                    val date = week.getOrNull(i)
                    // Only real dates are clickable and tagged; blanks are plain square boxes that
                    // keep the grid aligned.
                    Box(Modifier.weight(1f).aspectRatio(1f).then(if (date != null) Modifier.clickable { onPick(date) }.testTag("day_$date") else Modifier), Alignment.Center) {
                        if (date != null) {
                            val colors = MaterialTheme.colorScheme
                            // The picked day sits on a primary-container circle; every other day
                            // sits on the surface colour.
                            Box(
                                Modifier.padding(4.dp).background(if (date == selected) colors.primaryContainer else colors.surface, CircleShape),
                                Alignment.Center,
                            ) { Text(date.dayOfMonth.toString(), Modifier.padding(6.dp)) }
                            // The dot sits at the cell's bottom edge over the number, and only on
                            // days with a done task.
                            if (date in marked) Box(Modifier.align(Alignment.BottomCenter).padding(2.dp).testTag("marked_$date")) { placeholderIcon() }
                        }
                    }
                }
            }
        }
    }
}

/** The completed list's items (CompletedListItems kind 1): each row opens for editing, reopens, or goes to the restore sheet. */
class CompletedListItems(private val tasks: StateReader, private val editor: TaskEditorViewModel, private val viewModel: CompletedViewModel, private val state: MutableStateHolder, private val kind: Int) : UnaryCallback {
    /**
     * Adds one lazy item per task to the LazyListScope it is given. The argument must be that
     * scope and the reader's value must be a list of tasks, or the casts throw ClassCastException.
     */
    override fun k(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val list = tasks.value as List<Task>
        (value as LazyListScope).items(list, key = { it.id }) { task ->
            TaskRow(task, { state.setValue(task) }, { editor.openForEdit(task) }) {
                // The restore action does the same as tapping the row.
                RowAction("restore_${task.id}", R.string.restore_day_hint) { state.setValue(task) }
            }
        }
        return kotlin.Unit
    }
}

/** The completed destination: TaskScreenContent label 0 in a scaffold, the clear confirmation and the restore sheet. */
@Composable
fun CompletedDestination(screens: ScreenState, openDrawer: Action) {
    // All three view models come from the same screen state. The restore sheet moves tasks through
    // the list view model, while this screen's own view model only reads and clears.
    val viewModel = screenViewModel<CompletedViewModel>(screens)
    val listViewModel = screenViewModel<TaskListViewModel>(screens)
    val editor = screenViewModel<TaskEditorViewModel>(screens)
    // collectAsState subscribes only while this composable is composed; each State is wrapped in
    // ObservedState, the form TaskScreenContent takes.
    val tasks = ObservedState.of(viewModel.tasks.collectAsState())
    val count = ObservedState.of(viewModel.count.collectAsState())
    val viewMode = ObservedState.of(viewModel.viewMode.collectAsState())
    // The task whose restore sheet is open, or null when none is open; remember keeps it across
    // recompositions but not across configuration changes.
    val restoring = ObservedState.of(remember { mutableStateOf<Task?>(null) })
    val confirmClear = remember { mutableStateOf(false) }
    // The provider's object is cast to TodayProviderImpl to reach its today flow; each emission
    // recomposes the restore sheet with the new day.
    val today by (screens.component.todayProviderProvider.get() as TodayProviderImpl).todayState.collectAsState()
    // The content is rebuilt only when one of the three wrapped states differs from the last
    // composition. The clear callback only sets confirmClear, and the dialog below reacts to that.
    val content = remember(tasks, count, viewMode) {
        TaskScreenContent(fn0 { openDrawer.a() }, fn0 { confirmClear.value = true }, viewModel, tasks, editor, count, viewMode, restoring)
    }
    // The scaffold's inner padding is handed to the content as its scope.
    Scaffold { padding -> callScoped(content, padding) }
    (restoring.value as Task?)?.let { task -> RestoreDaySheet(task, today, { listViewModel.moveTo(task, it); restoring.value = null }, { restoring.value = null }) }
    // The dialog exists only while confirmClear is true, and each of its exits sets it back to
    // false.
    if (confirmClear.value) {
        AlertDialog(
            onDismissRequest = { confirmClear.value = false },
            confirmButton = {
                TextButton({ viewModel.clearCompleted(); confirmClear.value = false }, Modifier.testTag("clear_confirm")) {
                    callScoped(TaskScreenContent2(16), LayoutInstances.ROW)
                }
            },
            dismissButton = { TextButton({ confirmClear.value = false }) { callScoped(TaskScreenContent2(13), LayoutInstances.ROW) } },
            text = { Text(stringResource(R.string.clear_completed)) },
        )
    }
    // Composed after everything else on each composition; it reads the editor view model that the
    // rows' openForEdit calls go to, so both views open the same sheet.
    EditorSheet(editor)
}
