/*
 * Holds the calendar screen's state in CalendarViewModel and draws it in two ways: as the pieces
 * of a two-pane body from CalendarWidgets, and as a single narrow LazyColumn in CalendarPane. The
 * view model keeps the shown month and the selected date in MutableStateFlows. Selecting a date
 * also moves month to it, while the month arrows move month alone. markers and dayTasks are eager
 * StateFlows derived from the repository and from selectedDate. CalendarDestination collects all
 * four into ObservedState holders and hands them, once, to CalendarContent. Small Action and
 * CoroutineScope classes carry the add row, the pane's saved day and its scroll effect.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnotra.app.domain.model.Task
import com.obnotra.appp.R
import java.time.LocalDate
import java.time.YearMonth
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/*
 * The calendar destination (CalendarContent, ComposeContentLambda kinds 0 and 1): its view model,
 * the month calendar, the day header, the narrow list-based pane, and the names CalendarContent
 * gives the day list's view models.
 */

/** What a day list's row does to its task (TaskListViewModel). */
interface TaskActions {
    fun toggleCompleted(task: Task)

    fun moveToTomorrow(task: Task)

    fun delete(task: Task)

    fun moveTo(task: Task, date: LocalDate)
}

/** The editor sheet's openers (TaskEditorViewModel). */
interface TaskEditor {
    fun openForEdit(task: Task)

    fun openNew(date: LocalDate)
}

/** One day's task list as the calendar reads it (DayTasks is one). */
abstract class TaskListState(@JvmField val items: List<Task>)

/** The calendar's actions, under ComposeContentLambda's names (CalendarViewModel implements them). */
interface CalendarModel {
    fun selectDate(date: LocalDate)

    fun showPreviousMonth()

    fun showNextMonth()

    fun jumpToToday()
}

interface CalendarPickerModel : CalendarModel

/** The month shown, the selected day and its tasks, and the days that have tasks (not deleted, dated). */
@OptIn(ExperimentalCoroutinesApi::class)
class CalendarViewModel(repository: TaskRepository, actions: TaskListViewModel, private val today: TodayProviderImpl) : ViewModel(), CalendarPickerModel {
    @JvmField val taskActions: TaskActions = actions

    /**
     * month and selectedDate both start from todayState's value, read once here. Later changes of
     * today move neither of them until jumpToToday reads it again.
     */
    @JvmField val month = MutableStateFlow(YearMonth.from(today.todayState.value))

    @JvmField val selectedDate = MutableStateFlow(today.todayState.value)

    /** The number of tasks on each day that has some. */
    @JvmField val markers: StateFlow<Map<LocalDate, Int>> = repository.observeTasks()
        .map { tasks -> tasks.filter { it.deletedAt == null && !it.isGlobal }.groupingBy { it.date }.eachCount() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * flatMapLatest drops the previous day's flow whenever selectedDate changes, so an older day's
     * list never replaces a newer one. Until the first emission, the value is an empty DayTasks
     * for the date selected at construction. Eagerly starts collecting at once in viewModelScope.
     */
    @JvmField val dayTasks: StateFlow<DayTasks> = selectedDate.flatMapLatest { actions.day(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DayTasks(selectedDate.value, emptyList()))

    init {
        // The row actions run in the list model's scope; it ends with this one.
        addCloseable { actions.viewModelScope.cancel() }
    }

    override fun selectDate(date: LocalDate) {
        selectedDate.value = date
        // Setting both keeps the shown month on the selected day: picking a day in another month
        // switches the grid to that month.
        month.value = YearMonth.from(date)
    }

    override fun showPreviousMonth() {
        // Moves only month and leaves selectedDate as it is, so the selected day can lie outside
        // the shown month until selectDate or jumpToToday runs.
        month.value = month.value.minusMonths(1)
    }

    override fun showNextMonth() {
        month.value = month.value.plusMonths(1)
    }

    /**
     * Reads todayState at call time, unlike the initial values of month and selectedDate. It goes
     * through selectDate so that the month follows.
     */
    override fun jumpToToday() = selectDate(today.todayState.value)
}

/** The month calendar, the day header and the pieces of the two-pane body. */
object CalendarWidgets {
    @JvmStatic
    fun monthCalendar(
        month: YearMonth, selected: LocalDate, today: LocalDate, markers: Map<*, *>, onSelect: UnaryFunction, onPrevious: Callback, onNext: Callback,
        onToday: Callback, modifier: Modifier, composer: Composer, changed: Int,
    ): Any? = compose(composer) {
        Column(ModifierChain.unwrap(modifier)) {
            // Only the days that have tasks reach MonthGrid, as a set of LocalDate keys; the
            // counts in markers are dropped here.
            MonthGrid(month, selected, markers.keys.filterIsInstance<LocalDate>().toSet(), { onSelect.invoke(it) }) {
                // MonthGrid reports a step: a value below zero goes to the previous month, and
                // zero or above goes to the next.
                if (it < 0) onPrevious.a() else onNext.a()
            }
            // The button is hidden only when today is selected and today's month is shown.
            // Selecting another day or paging away from that month brings it back.
            if (selected != today || YearMonth.from(today) != month) {
                TextButton({ onToday.a() }, Modifier.align(Alignment.End).testTag("calendar_today")) { Text(stringResource(R.string.today)) }
            }
        }
    }

    /** The selected day's header: its date (a click picks another), the count of its tasks, and the back-to-today action. */
    @JvmStatic
    fun dayHeader(date: LocalDate, count: Int, showClose: Boolean, onDateClick: Callback, onClose: Callback, composer: Composer, changed: Int, mask: Int): Any? =
        compose(composer) { DayHeader(date, count, showClose, onDateClick, onClose) }

    /** VerticalDivider; a thickness of 0 is the default one. */
    @JvmStatic
    fun divider(modifier: Modifier, thickness: Float, color: Long, composer: Composer, changed: Int): Any? =
        compose(composer) { verticalDivider(modifier, thickness, color) }

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ChainableModifier = PaddingKit.Q(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): ChainableModifier = PaddingKit.O(modifier, horizontal, vertical, mask)
}

@Composable
fun DayHeader(date: LocalDate, count: Int, showClose: Boolean, onDateClick: Callback, onClose: Callback) {
    // The first locale of the configuration decides how formatDay writes the date.
    val locale = LocalConfiguration.current.locales[0]
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the date button whatever width the count and the optional close button
        // leave.
        TextButton({ onDateClick.a() }, Modifier.weight(1f).testTag("day_header")) { Text(DateFormatting.formatDay(date, locale)) }
        Text(count.toString(), Modifier.padding(8.dp).testTag("day_count"))
        if (showClose) TextButton({ onClose.a() }, Modifier.testTag("day_close")) { Text(stringResource(R.string.today)) }
    }
}

/** The calendar's icons: today (a dot in a frame) and another day (a grid). */
object CalendarIcons {
    @JvmStatic
    fun today(): ImageVector = icon("Today") {
        // A frame from (5, 4) to (19, 20) in the 24-unit viewport, then a 4-by-4 square from (10,
        // 10) to (14, 14), centred in the frame at (12, 12).
        moveTo(5f, 4f); horizontalLineTo(19f); verticalLineTo(20f); horizontalLineTo(5f); close()
        moveTo(10f, 10f); horizontalLineTo(14f); verticalLineTo(14f); horizontalLineTo(10f); close()
    }

    @JvmStatic
    fun calendar(): ImageVector = icon("Calendar") {
        // A frame from (4, 5) to (20, 20), then a one-unit band from y 9 to y 10 across its full
        // width.
        moveTo(4f, 5f); horizontalLineTo(20f); verticalLineTo(20f); horizontalLineTo(4f); close()
        moveTo(4f, 9f); horizontalLineTo(20f); verticalLineTo(10f); horizontalLineTo(4f); close()
    }

    /**
     * The path block adds its nodes to a new HeaderBuilder, and these become one black-filled path
     * in a 24 dp icon with a 24-unit viewport. The result is wrapped in the app's ImageVector, the
     * type that optionRow casts icons to.
     */
    private fun icon(name: String, path: HeaderBuilder.() -> kotlin.Unit) = ImageVector(
        Builder(name, 24.dp, 24.dp, 24f, 24f).addPath(HeaderBuilder(1).apply(path).nodes, fill = SolidColor(Color.Black)).build(),
    )
}

/** The day list (DayTaskList) under CalendarContent's name. */
object TaskListView {
    /**
     * tasks must be a DayTasks, or the cast throws ClassCastException. An onAdd that is already an
     * Action is passed as it is; any other Callback is wrapped in fn0.
     */
    @JvmStatic
    fun taskList(
        tasks: TaskListState, isToday: Boolean, onToggle: UnaryCallback, onMoveToTomorrow: UnaryCallback, onMoveToDay: UnaryCallback, onOpenForEdit: UnaryCallback, onDelete: UnaryCallback, onAdd: Callback,
        modifier: Modifier, composer: Composer, changed: Int,
    ): Any? = DayTaskList(
        tasks as DayTasks, isToday, onToggle, onMoveToTomorrow, onMoveToDay, onOpenForEdit, onDelete, onAdd as? Action ?: fn0 { onAdd.a() }, modifier, composer, changed,
    )
}

/** The add action of the selected day (kind 1): a new task on that day. */
class EditAction(private val editor: TaskEditor, private val date: StateHolder, private val kind: Int) : Action {
    override fun a(): Any? {
        // The date is read on click, not at construction, so the new task lands on the day
        // selected at that moment; date.value must hold a LocalDate by then.
        editor.openNew(date.value as LocalDate)
        return kotlin.Unit
    }
}

/** The narrow pane's saved value (kind 10): the day the list last moved to, none at first. */
class InitialValue(private val kind: Int) : Action {
    /**
     * Each call builds a fresh state holding no day; saveableValue runs it only when nothing has
     * been saved yet.
     */
    override fun a(): Any? = mutableStateOf<LocalDate?>(null)
}

/** The narrow pane's effect (kind 2): when another day is picked, the list moves to that day's tasks. */
class ListEffect(
    private val listState: ListState, private val selected: StateHolder, private val saved: SaveableValue, completion: Any?, private val kind: Int,
) : CoroutineScope {
    /**
     * Starts moveToDay on the caller's thread without a dispatcher, using completion as its
     * continuation. The result is COROUTINE_SUSPENDED while scrollToItem is suspended, and Unit
     * otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? = ::moveToDay.startCoroutineUninterceptedOrReturn(completion as Continuation<kotlin.Unit>)

    private suspend fun moveToDay() {
        val day = selected.value
        val last = saved.value
        // An unchanged day leaves both the list and the saved day alone, so passes with the same
        // selection do not pull the list back from where the user scrolled it.
        if (day == last) return
        // The first day shown is not moved to: the month stays in view.
        if (last != null) listState.real.scrollToItem(1)
        // The day is saved whether or not the list scrolled, so the next different day is compared
        // with this one. Index 1 above is the header item, which sits right after the month item
        // in CalendarPane.
        saved.setValue(day)
    }
}

/** The narrow calendar: one list of the month, the selected day's header, its tasks and the add row. */
class CalendarPane(
    private val listState: ListState, private val onDateClick: Callback, private val onClose: Callback, private val month: StateHolder,
    private val selected: StateHolder, private val today: StateHolder, private val markers: StateHolder, private val viewModel: CalendarViewModel,
    private val tasks: StateHolder, private val editor: TaskEditor,
) : ComposableFunction3 {
    /**
     * first must be a UnaryCallback and second the composer for compose; the cast runs on every
     * invocation.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = compose(second) { Pane(first as UnaryCallback) }

    @Composable
    private fun Pane(onMoveToDay: UnaryCallback) {
        val day = tasks.value as DayTasks
        val actions = viewModel.taskActions
        // Keyed on editor and selected, which are the same holders on every pass, so one
        // EditAction serves the pane; it still reads the selected day when clicked.
        val add = remember(editor, selected) { EditAction(editor, selected, 1) }
        LazyColumn(Modifier.fillMaxSize().testTag("calendar_list"), listState.real) {
            // The fixed keys month and header keep these two items at positions 0 and 1, apart
            // from the task items. ListEffect's scrollToItem(1) relies on that order.
            item("month") { callScoped(ComposeContentLambda(viewModel, month, selected, today, markers, 0), ItemScope(this)) }
            // showClose is false here, so the narrow pane's header never shows the today button.
            item("header") { DayHeader(day.date, day.items.size, false, onDateClick, onClose) }
            // Each row action is an fn1 that casts its argument to Task before calling the list
            // model or the editor; onMoveToDay comes from the caller as given.
            dayTaskItems(
                day, fn1 { actions.toggleCompleted(it as Task) }, fn1 { actions.moveToTomorrow(it as Task) }, onMoveToDay,
                fn1 { editor.openForEdit(it as Task) }, fn1 { actions.delete(it as Task) }, add,
            )
        }
    }
}

/** The calendar destination: its header, then CalendarContent in a box that knows its width; the date picker of the day header. */
@Composable
fun CalendarDestination(screens: ScreenState, title: String, openDrawer: Action) {
    val viewModel = screenViewModel<CalendarViewModel>(screens)
    val editor = screenViewModel<TaskEditorViewModel>(screens)
    val todayFlow = (screens.component.todayProviderProvider.get() as TodayProviderImpl).todayState
    // Each collected flow is passed through ObservedState.of, the holder type that CalendarContent
    // receives.
    val today = ObservedState.of(todayFlow.collectAsState())
    val selected = ObservedState.of(viewModel.selectedDate.collectAsState())
    val month = ObservedState.of(viewModel.month.collectAsState())
    val markers = ObservedState.of(viewModel.markers.collectAsState())
    val tasks = ObservedState.of(viewModel.dayTasks.collectAsState())
    // This uses plain remember rather than rememberSaveable, so an open date picker is dropped
    // when the activity is recreated.
    val picking = remember { mutableStateOf(false) }
    // The states that collectAsState keeps are the same on every pass, so the content is made once.
    val content = remember(viewModel, editor) {
        // picking is captured by the first fn0, so the one cached content keeps opening this
        // composition's picker.
        CalendarContent(viewModel, editor, selected, today, month, markers, fn0 { picking.value = true }, fn0 { viewModel.jumpToToday() }, tasks)
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(title, null, 0, true, fn0 { openDrawer.a() }, onAction = null)
        // weight(1f) gives the box the height left under ScreenHeader, and callScoped hands the
        // box's constraints scope to content.
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) { callScoped(content, this) }
    }
    if (picking.value) {
        // A null date only closes the picker. A picked date goes through selectDate, so the month
        // follows, and then the picker closes.
        DatePickerFor(selected.value as LocalDate) { date -> if (date != null) viewModel.selectDate(date); picking.value = false }
    }
}
