/*
 * Composes the task lists and their dialogs. dayTaskItems lays out a day's tasks as TaskRow rows
 * with per-task actions, followed by an add row. TaskScaffoldContent places such content under the
 * voice controls and owns the task being moved, showing RestoreDaySheet for it; it always composes
 * EditorSheet, which renders the editor view model's form with date and time pickers. TodayScreen
 * wires today's list and the activity-scoped view models into that scaffold.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obnotra.app.domain.model.Task
import com.obnotra.appp.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/*
 * The day list (TaskScreenContent label 1), its rows, the scaffold that wraps a day list with the
 * editor sheet and the restore-to-a-day sheet, and the today destination.
 */

/** A day's header date. */
object DateFormatting {
    /**
     * Built once in the FULL style; formatDay applies the locale on each call through withLocale,
     * which returns a new formatter and leaves this shared one unchanged.
     */
    @JvmField val DAY_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)

    @JvmStatic
    fun formatDay(date: LocalDate, locale: Locale): String = DAY_FORMATTER.withLocale(locale).format(date)
}

/** The day's list: one row per task, and the add row. */
fun DayTaskList(
    day: DayTasks, isToday: Boolean, onToggle: UnaryCallback, onMoveToTomorrow: UnaryCallback, onMoveToDay: UnaryCallback, onOpenForEdit: UnaryCallback, onDelete: UnaryCallback, onAdd: Action,
    modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int,
): Any? = compose(composer) {
    LazyColumn(ModifierChain.unwrap(modifier).testTag("day_list")) { dayTaskItems(day, onToggle, onMoveToTomorrow, onMoveToDay, onOpenForEdit, onDelete, onAdd) }
}

/** A day's rows and its add row, as items of a list. */
fun LazyListScope.dayTaskItems(day: DayTasks, onToggle: UnaryCallback, onMoveToTomorrow: UnaryCallback, onMoveToDay: UnaryCallback, onOpenForEdit: UnaryCallback, onDelete: UnaryCallback, onAdd: Action) {
    // Rows are keyed by task id, so each row keeps its state when tasks are reordered; LazyColumn
    // throws on duplicate keys, so ids must be unique within a day.
    items(day.tasks, key = { it.id }) { task ->
        TaskRow(task, { onToggle.k(task) }, { onOpenForEdit.k(task) }) {
            // Moving to tomorrow is offered only for open tasks, while picking a day and deleting
            // are offered for every task.
            if (!task.completed) RowAction("tomorrow_${task.id}", R.string.tomorrow) { onMoveToTomorrow.k(task) }
            RowAction("move_${task.id}", R.string.pick_date) { onMoveToDay.k(task) }
            RowAction("delete_${task.id}", R.string.delete) { onDelete.k(task) }
        }
    }
    // The add row is one extra item after all tasks, so an empty day still shows it.
    item {
        TextButton({ onAdd.a() }, Modifier.padding(8.dp).testTag("add_task")) { callScoped(TaskScreenContent2(8), LayoutInstances.ROW) }
    }
}

/** A task's row: done box, title, and under it the time or note and the actions; a click opens it for editing. */
@Composable
fun TaskRow(task: Task, onToggle: () -> Any?, onOpen: () -> Any?, actions: @Composable () -> kotlin.Unit) {
    // The supporting line shows the formatted time if there is one, otherwise the note if it is
    // not blank, otherwise no text; for example, a task with both a time and a note shows only the
    // time. The actions row is always shown.
    ListItem(
        headlineContent = { Text(task.title) },
        modifier = Modifier.clickable { onOpen() }.testTag("task_${task.id}"),
        supportingContent = {
            Column {
                (task.time?.let { DateFormatHelper.formatTime(it) } ?: task.note?.takeIf { it.isNotBlank() })?.let { Text(it) }
                Row { actions() }
            }
        },
        leadingContent = {
            Checkbox(task.completed, { onToggle() }, Modifier.testTag("done_${task.id}").semantics { contentDescription = if (task.completed) "done" else "open" })
        },
    )
}

@Composable
fun RowAction(tag: String, label: Int, onClick: () -> kotlin.Unit) {
    TextButton(onClick, Modifier.testTag(tag)) { Text(stringResource(label)) }
}

/** The restore-to-a-day sheet for [task] (ComposeContentLambda kind 2): today, or a date from the picker. */
@Composable
fun RestoreDaySheet(task: Task, today: LocalDate, onPick: (LocalDate) -> kotlin.Unit, onDismiss: () -> kotlin.Unit) {
    // While picking is true, the date picker replaces the sheet instead of opening over it.
    val picking = ObservedState.of(remember { mutableStateOf(false) })
    if (picking.value == true) {
        // A cancelled picker calls onDismiss, which closes the whole flow rather than returning to
        // the sheet.
        DatePickerFor(today) { date -> if (date != null) onPick(date) else onDismiss() }
        return
    }
    // picking is handed only to this body, so only the body can switch the sheet to the picker.
    val body = ComposeContentLambda(task, fn1 { onPick(it as LocalDate) }, today, picking, fn0 { onDismiss() }, 2)
    Dialog(onDismiss) {
        Surface(Modifier.fillMaxWidth().testTag("restore_day"), shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(top = 16.dp)) { callScoped(body, this) }
        }
    }
}

/** A date picker dialog; null when it is cancelled. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerFor(initial: LocalDate, onResult: (LocalDate?) -> kotlin.Unit) {
    // The picker works in UTC epoch millis, so the initial day is midnight UTC and the chosen
    // millis are read back in UTC too. Using the device zone here would shift the date: in a zone
    // five hours behind UTC, midnight UTC falls on the previous evening, one day earlier.
    val state = rememberDatePickerState(initial.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
    DatePickerDialog(
        onDismissRequest = { onResult(null) },
        confirmButton = {
            TextButton({ onResult(state.selectedDateMillis?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }) }, Modifier.testTag("date_ok")) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = { TextButton({ onResult(null) }) { Text(stringResource(R.string.cancel)) } },
    ) { DatePicker(state) }
}

/** A time dialog with hour and minute fields; null when it is cancelled or the time is not one. */
@Composable
fun TimePickerFor(initial: LocalTime?, onResult: (LocalTime?) -> kotlin.Unit) {
    // With no initial time the fields start at 9 and 00. Minutes are padded to two digits and
    // hours are not, so 7:05 shows as 7 and 05.
    var hour by remember { mutableStateOf((initial?.hour ?: 9).toString()) }
    var minute by remember { mutableStateOf((initial?.minute ?: 0).toString().padStart(2, '0')) }
    // Recomputed from the text on every recomposition, with surrounding spaces trimmed first. A
    // non-number or an out-of-range value, such as hour 24 or minute 60, throws inside runCatching
    // and gives null, which disables OK.
    val time = runCatching { LocalTime.of(hour.trim().toInt(), minute.trim().toInt()) }.getOrNull()
    AlertDialog(
        onDismissRequest = { onResult(null) },
        confirmButton = { TextButton({ onResult(time) }, Modifier.testTag("time_ok"), enabled = time != null) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton({ onResult(null) }) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.task_time)) },
        text = {
            Row {
                OutlinedTextField(hour, { hour = it }, Modifier.weight(1f).testTag("time_hour"), singleLine = true)
                Text(":", Modifier.padding(8.dp))
                OutlinedTextField(minute, { minute = it }, Modifier.weight(1f).testTag("time_minute"), singleLine = true)
            }
        },
    )
}

/**
 * Wraps a day list (TaskScreenContent label 1 or the calendar's panes): hands the content the
 * restore-to-a-day callback, and shows that sheet, the editor sheet and the voice input.
 */
@Composable
fun TaskScaffoldContent(actions: TaskListViewModel, editor: TaskEditorViewModel, today: LocalDate, selected: LocalDate?, modifier: Any?, content: Any) {
    // Holds the task being moved to another day; null keeps the restore sheet hidden.
    val moving = remember { mutableStateOf<Task?>(null) }
    // Remembered once so the content receives the same callback on every recomposition; it casts
    // its argument to Task and throws ClassCastException for anything else.
    val onMoveToDay = remember { object : ValueCallback { override fun k(value: Any?): Any? { moving.value = value as Task; return kotlin.Unit } } }
    Box(Modifier.fillMaxSize()) {
        callScoped(content, onMoveToDay)
        // Placed after the content in the Box, so the voice overlay and button draw on top of it
        // at the bottom end.
        Column(Modifier.align(androidx.compose.ui.Alignment.BottomEnd)) {
            VoiceOverlay()
            VoiceButton(Modifier.align(androidx.compose.ui.Alignment.End).padding(16.dp))
        }
    }
    // Picking a day moves the task through the list view model and then clears moving; dismissing
    // only clears it, which hides the sheet.
    moving.value?.let { task -> RestoreDaySheet(task, today, { actions.moveTo(task, it); moving.value = null }, { moving.value = null }) }
    EditorSheet(editor)
}

/** The editor sheet: TaskScreenContent3's form (case 1) in a dialog, with its pickers. */
@Composable
fun EditorSheet(editor: TaskEditorViewModel) {
    val form by editor.state.collectAsState()
    // Because this returns before the remember calls below, their state is dropped while there is
    // no form, so reopening the editor starts with both pickers closed.
    val task = form ?: return
    val showDate = ObservedState.of(remember { mutableStateOf(false) })
    val showTime = ObservedState.of(remember { mutableStateOf(false) })
    val focus = remember { AppFocusRequester() }
    val locale = LocalConfiguration.current.locales[0]
    // Choosing the DATE option also opens the date picker. The time-clearing callback ignores its
    // argument.
    val body = TaskScreenContent3(
        task, fn0 { editor.save() }, focus, fn1 { t -> editor.update { it.copy(title = t as String) } }, locale, showDate, showTime,
        fn1 { d -> editor.update { it.copy(description = d as String) } }, fn1 { o -> editor.select(o as EditorOption); if (o == EditorOption.DATE) showDate.value = true },
        fn1 { editor.update { it.copy(time = null) } },
    )
    // Turning off the platform default width lets the surface fill the screen width; dismissing
    // the dialog calls editor.dismiss.
    Dialog({ editor.dismiss() }, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().testTag("editor"), shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(top = 16.dp)) { callScoped(body, this) }
        }
    }
    if (showDate.value == true) {
        // A picked date also clears hideDateTime, while cancelling leaves the form unchanged;
        // either way the picker closes.
        DatePickerFor(task.date) { date -> if (date != null) editor.update { it.copy(date = date, hideDateTime = false) }; showDate.value = false }
    }
    if (showTime.value == true) {
        TimePickerFor(task.time) { time -> if (time != null) editor.update { it.copy(time = time) }; showTime.value = false }
    }
}

fun fn0(body: () -> kotlin.Unit): Action = object : Action { override fun a(): Any? = body() }

fun fn1(body: (Any?) -> kotlin.Unit): UnaryCallback = object : UnaryCallback { override fun k(value: Any?): Any? = body(value) }

/** A destination's view models: the activity keeps them, so every screen shares one editor. */
@Composable
inline fun <reified T : androidx.lifecycle.ViewModel> screenViewModel(screens: ScreenState): T = viewModel(screens.activity)

/** The today destination: TaskScreenContent's day list for today, in the task scaffold. */
@Composable
fun TodayScreen(screens: ScreenState, openDrawer: Action) {
    val listViewModel = screenViewModel<TaskListViewModel>(screens)
    val editor = screenViewModel<TaskEditorViewModel>(screens)
    // The provider must be a TodayProviderImpl or the cast throws; collecting its state recomposes
    // this screen when the date changes.
    val today by (screens.component.todayProviderProvider.get() as TodayProviderImpl).todayState.collectAsState()
    // The day's flow is recreated only when today changes, and an empty day is shown until the
    // flow first emits.
    val day = remember(today) { listViewModel.day(today) }.collectAsState(DayTasks(today, emptyList()))
    val dayState = ObservedState.of(day)
    // Rebuilt only when today or the observed day changes; the title and locale are read from the
    // activity at that moment.
    val content = remember(today, dayState) {
        TaskScreenContent(
            screens.activity.getString(R.string.today), screens.activity.resources.configuration.locales[0], fn0 { openDrawer.a() },
            DispatchAction(11, editor, dayState), today, listViewModel, editor, dayState,
        )
    }
    TaskScaffoldContent(listViewModel, editor, today, today, null, content)
}
