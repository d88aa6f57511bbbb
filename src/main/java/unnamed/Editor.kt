/*
 * Builds the editor's form pieces around one immutable TaskEditState: the rows, the date options,
 * and small lambda classes that hand the user's picks to callbacks. Each lambda captures the state
 * it was made with, so its checks see that snapshot rather than later edits. The selected option
 * is derived by comparing the state's date with the current day, not stored, and test tags are
 * built from labels and option names.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.obnotra.appp.R
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/*
 * The task editor sheet's pieces (TaskScreenContent3 case 1): the form's state, its rows, and the
 * small lambdas the form makes.
 */

/** The editor form: a task being made (id null) or edited. A global task hides its date and time. */
data class TaskEditState(
    @JvmField val id: Long?,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val date: LocalDate,
    @JvmField val time: LocalTime?,
    @JvmField val hideDateTime: Boolean,
)

/** The editor's date and time formats. */
object DateFormatHelper {
    /**
     * The MEDIUM style follows the locale passed to formatDate, so the same date reads differently
     * in each language.
     */
    @JvmField val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    /**
     * Always 24-hour and zero-padded, whatever the locale: 9:05 pm shows as 21:05.
     */
    @JvmField val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * withLocale returns a new formatter, so a call never changes the shared one.
     */
    @JvmStatic
    fun formatDate(date: LocalDate, locale: Locale): String = dateFormatter.withLocale(locale).format(date)

    @JvmStatic
    fun formatTime(time: LocalTime): String = timeFormatter.format(time)
}

/** The date options of the editor's option row: a day, or no date at all (a global task). */
enum class EditorOption(@JvmField val label: Int) { TODAY(R.string.today), TOMORROW(R.string.tomorrow), DATE(R.string.pick_date), GLOBAL(R.string.nav_global) }

/** A row of the form: icon, label, value, and an optional trailing content; a click picks the value. */
@Composable
fun PickerRow(icon: Any, label: String, value: String, onClick: () -> Any?, trailing: Any?) {
    // The test tag embeds the label text, so it changes with the displayed language, and the whole
    // row takes the click, not just its value.
    Row(
        Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 12.dp).testTag("picker_$label"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        callContent(icon)
        // weight(1f) takes the remaining width, which pushes trailing to the far end.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(value, style = MaterialTheme.typography.bodyLarge)
        }
        // A null trailing leaves the row with only its icon and text.
        if (trailing != null) callContent(trailing)
    }
}

/** The title field's Done: saves when the title is not blank (kind 14). */
class ImeActionLambda(private val kind: Int, private val task: TaskEditState, private val submit: Action) : UnaryCallback {
    override fun k(value: Any?): Any? {
        // Whitespace-only titles count as blank, so a title of two spaces does nothing; the title
        // checked is the one captured in task.
        if (task.title.isNotBlank()) submit.a()
        return kotlin.Unit
    }
}

/** The option row's buttons (kind 5): today, tomorrow, another day, or no date; a click hands the option on. */
class TaskDateAction(private val kind: Int, private val task: TaskEditState, private val onSelect: UnaryCallback) : Lambda3 {
    override fun f(first: Any?, second: Any?, third: Any?): Any? = compose(second) {
        val scope = first as SingleChoiceSegmentedButtonRowScope
        // Read on every composition, so the selection follows the clock across midnight.
        val today = LocalDate.now()
        // Order matters: a hidden date wins even when the date is today, then today, then the next
        // day; today plus two days falls through to DATE.
        val selected = when {
            task.hideDateTime -> EditorOption.GLOBAL
            task.date == today -> EditorOption.TODAY
            task.date == today.plusDays(1) -> EditorOption.TOMORROW
            else -> EditorOption.DATE
        }
        val options = EditorOption.entries
        for (option in options) {
            with(scope) {
                // The option's ordinal and the entry count let itemShape round only the outer ends
                // of the first and last buttons, so declaration order fixes the layout; icon = {}
                // drops the default check mark, and tags read like option_today.
                SegmentedButton(
                    option == selected, { onSelect.k(option) }, SegmentedButtonDefaults.itemShape(option.ordinal, options.size),
                    Modifier.testTag("option_${option.name.lowercase()}"), icon = {},
                ) { Text(stringResource(option.label), maxLines = 1) }
            }
        }
    }
}

/** The time row's clear button (kind 0): hands on a null time. */
class TaskTimeAction(private val onClear: UnaryCallback, private val kind: Int) : BiCallback {
    override fun invoke(composer: Any?, changed: Any?): Any? = compose(composer) {
        // Handing on null clears the time; the description is the literal string clear_time.
        IconButton({ onClear.k(null) }, Modifier.semantics { contentDescription = "clear_time" }) { placeholderIcon() }
    }
}

/** The save button's label (kind 11). */
class TaskSaveButton(private val kind: Int, private val task: TaskEditState) : Lambda3 {
    override fun f(first: Any?, second: Any?, third: Any?): Any? = compose(second) { Text(stringResource(R.string.save)) }
}

/** A composable lambda as a value. */
fun composable(body: @Composable () -> kotlin.Unit): Any = body

/** The view model of TaskScreenContent3's case 0; nothing in the program builds that body. */
class TaskViewModel

class ActionHandler

/** The item builder of TaskScreenContent3's case 0; nothing in the program builds that body, and its items are not known. */
class SaveTaskAction(
    handler: ActionHandler, callback: UnaryCallback, viewModel: TaskViewModel, dismiss: Action, save: Action, title: StateReader, date: StateReader, time: StateReader, description: StateReader,
    format: StateReader,
) : UnaryCallback {
    /**
     * Ignores value and always returns Unit.
     */
    override fun k(value: Any?): Any? = kotlin.Unit
}
