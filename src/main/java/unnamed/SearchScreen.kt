package unnamed

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnotra.app.domain.model.Task
import com.obnotra.appp.R
import java.time.LocalDate
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn

/*
 * The search destination (ComposeContentLambda's default kind, SearchTaskSections): its view
 * model, the result sections and their list, and the query field and messages.
 */

/** The search screen's actions (SearchViewModel implements them). */
interface SessionHost {
    fun onQueryChange(text: String)

    fun clearQuery()

    /** A result was clicked: it opens for editing. */
    fun openResult(task: Task)
}

/** What the search screen shows: the text typed, the result sections, and whether they are for that text. */
open class SearchState(@JvmField val query: String, @JvmField val results: List<*>, @JvmField val searchDone: Boolean)

/** SearchTaskSections' result: the input text, its sections, and whether they were built from that text. */
class SearchResult(inputText: String, sections: List<*>, upToDate: Boolean) : SearchState(inputText, sections, upToDate)

/** The result sections, in the order they are shown, with their titles. */
enum class SectionKey(@JvmField val title: Int) {
    TODAY(R.string.today),
    TOMORROW(R.string.tomorrow),
    GLOBAL(R.string.search_section_global),
    DATED(R.string.search_section_dated),
    COMPLETED(R.string.nav_completed),
}

class SearchSection(@JvmField val key: SectionKey, @JvmField val tasks: List<Task>)

class SectionMap : LinkedHashMap<SectionKey, List<Task>>()

object Sections {
    /** Done tasks: the last done first. */
    @JvmField val ORDER = TaskComparator { a, b -> compareValuesBy(b as Task, a as Task, { it.completedAt ?: it.updatedAt }, { it.id }) }

    /** The dated (not global) tasks of [date], in day order. */
    @JvmStatic
    fun filterByDate(tasks: List<*>, date: LocalDate): List<Task> =
        tasks.map { it as Task }.filter { !it.isGlobal && it.date == date }.sortedWith(TaskComparators.DATED)

    /** Adds a section that has tasks. */
    @JvmStatic
    fun put(map: SectionMap, key: SectionKey, tasks: List<*>) {
        if (tasks.isNotEmpty()) map[key] = tasks.map { it as Task }
    }
}

object ListFactory {
    @JvmStatic
    fun listOf(element: Any?): List<Any?> = kotlin.collections.listOf(element)

    @JvmStatic
    fun newSectionMap() = SectionMap()

    @JvmStatic
    fun toList(map: SectionMap): List<SearchSection> = map.map { (key, tasks) -> SearchSection(key, tasks) }
}

object StringChecks {
    @JvmStatic
    fun isBlank(text: String): Boolean = StringUtils.isBlank(text)

    @JvmStatic
    fun trim(text: String): CharSequence = StringUtils.trim(text)

    /** Whether [text] contains [part]. */
    @JvmStatic
    fun matchesIgnoreCase(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)
}

object ListUtil {
    @JvmStatic
    fun addAllTo(destination: MutableCollection<Any?>, elements: Iterable<*>): Boolean = destination.addAll(elements)
}

/** A function of five arguments (Function5): a suspend lambda of four and its continuation. */
interface QuintFunction : (Any?, Any?, Any?, Any?, Any?) -> Any?

/** A suspend lambda (SuspendLambda) as SearchTaskSections names it. */
abstract class SuspendTask(arity: Int, completion: Completion?) : SuspendLambda(arity, completion)

/** The typed text (at once) and the query (when typing pauses), the tasks and today, searched by SearchTaskSections. */
@OptIn(FlowPreview::class)
class SearchViewModel(repository: TaskRepository, today: TodayProviderImpl) : ViewModel(), SessionHost {
    @JvmField val input = MutableStateFlow("")

    /** The result last clicked, until the screen opens it. */
    @JvmField val opened = MutableStateFlow<Task?>(null)

    @JvmField val state: StateFlow<SearchState> = combine(repository.observeTasks(), input, input.debounce(QUERY_DELAY_MILLIS), today.todayState) { tasks, text, query, day ->
        sections(tasks, text, query, day)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SearchState("", emptyList<SearchSection>(), true))

    override fun onQueryChange(text: String) {
        input.value = text
    }

    override fun clearQuery() {
        input.value = ""
    }

    override fun openResult(task: Task) {
        opened.value = task
    }

    private companion object {
        const val QUERY_DELAY_MILLIS = 250L
    }
}

/** Runs SearchTaskSections as a suspend step, with the caller's continuation. */
private suspend fun sections(tasks: List<Task>, text: String, query: String, today: LocalDate): SearchState =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        @Suppress("UNCHECKED_CAST")
        val completion = object : Completion {
            override val context: CoroutineContext get() = continuation.context

            override fun resumeWith(result: Result<Any?>) = (continuation as Continuation<Any?>).resumeWith(result)
        }
        SearchTaskSections(5, null).invoke(tasks, text, query, today, completion)
    }

/** A result's second line: its day and time; none for a global task. */
class ResultFormatter(private val locale: Locale) {
    fun dateLine(task: Task): String? =
        if (task.isGlobal) null else DateFormatting.formatDay(task.date, locale) + (task.time?.let { " · " + DateFormatHelper.formatTime(it) } ?: "")
}

/** The result list's items (kind 7): each section's title and its tasks; a click opens the task. */
class ResultsListContent(
    private val state: StateHolder, private val host: SessionHost, private val formatter: ResultFormatter, private val locale: Locale, private val kind: Int,
) : UnaryCallback {
    override fun k(value: Any?): Any? {
        val scope = value as LazyListScope
        for (section in (state.value as SearchState).results.filterIsInstance<SearchSection>()) {
            val tag = "section_" + section.key.name.lowercase(Locale.ROOT)
            scope.item(tag) {
                Text(
                    stringResource(section.key.title), Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp).testTag(tag),
                    MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall,
                )
            }
            scope.items(section.tasks, key = { it.id }) { task ->
                ListItem(
                    headlineContent = { Text(task.title) },
                    modifier = Modifier.clickable { host.openResult(task) }.testTag("result_${task.id}"),
                    supportingContent = formatter.dateLine(task)?.let { { Text(it) } },
                )
            }
        }
        return kotlin.Unit
    }
}

/** The query field, with the back and clear buttons. */
@Composable
fun SearchField(query: String, onChange: UnaryFunction, onClear: Callback, onBack: Callback) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton({ onBack.a() }, Modifier.testTag("search_back").semantics { contentDescription = "back" }) { placeholderIcon() }
        OutlinedTextField(
            query, { onChange.invoke(it) }, Modifier.weight(1f).testTag("search_field"), singleLine = true,
            placeholder = { Text(stringResource(R.string.search_hint)) },
            trailingIcon = if (query.isEmpty()) null else {
                { IconButton({ onClear.a() }, Modifier.testTag("search_clear")) { placeholderIcon(MaterialTheme.colorScheme.secondary) } }
            },
        )
    }
}

/** The search screen's prompt or no-results text. */
@Composable
fun SearchMessage(modifier: androidx.compose.ui.Modifier, text: Int, tag: String) {
    Box(ModifierChain.unwrap(modifier).fillMaxWidth().padding(24.dp), contentAlignment = Alignment.TopCenter) {
        Text(stringResource(text), Modifier.testTag(tag), MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The search destination: its header, ComposeContentLambda's search body, and the editor a result opens. */
@Composable
fun SearchDestination(screens: ScreenState, title: String, openDrawer: Action) {
    val viewModel = screenViewModel<SearchViewModel>(screens)
    val editor = screenViewModel<TaskEditorViewModel>(screens)
    val state = ObservedState.of(viewModel.state.collectAsState())
    val locale = LocalConfiguration.current.locales[0]
    val back = LocalOnBackPressedDispatcherOwner.current
    val content = remember(viewModel, locale) {
        ComposeContentLambda(viewModel, fn0 { back?.onBackPressedDispatcher?.onBackPressed() }, state, ResultFormatter(locale), locale)
    }
    val opened by viewModel.opened.collectAsState()
    LaunchedEffect(opened) {
        opened?.let { task -> editor.openForEdit(task); viewModel.opened.value = null }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(title, null, 0, true, fn0 { openDrawer.a() }, onAction = null)
        Box(Modifier.weight(1f)) { callScoped(content, PaddingValues(0.dp)) }
    }
    EditorSheet(editor)
}
