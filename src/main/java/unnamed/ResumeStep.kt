/*
 * Acts as one link in a chain of suspending steps: invokeSuspend converts its input in the way
 * chosen by stepIndex, which is fixed at construction, and hands the result to next. The
 * conversions include reading a date range or a full settings model from a settings reader,
 * picking single flags out of a settings model, counting tasks or section items per date,
 * unwrapping a data result, sorting, mapping records to task models and advancing a date. Apart
 * from next and stepIndex, no state is kept between calls.
 */
package unnamed

import com.obnotra.app.domain.model.Task
import java.time.Instant
import java.time.LocalDate

/** Transforms each emitted value according to [stepIndex] and passes the result on to [next]. */
class ResumeStep(
    @JvmField val next: SuspendStep,
    @JvmField val stepIndex: Int,
) : SuspendStep {

    /**
     * Selects step 7, the sorting step.
     */
    constructor(next: SuspendStep) : this(next, 7)

    /**
     * Selects step 8, which builds a full settings model from a settings reader.
     */
    constructor(next: SuspendStep, keys: SettingsKeys) : this(next, 8)

    /**
     * The input is cast to the type the chosen step expects, so an input of another type fails
     * with ClassCastException before next is called.
     */
    override suspend fun invokeSuspend(o: Any?) {
        when (this.stepIndex) {
            // A DateRange is passed on only when both the start and the end strings are stored. A
            // missing savedAt only leaves its Instant null, while a missing start or end makes the
            // whole value null.
            0 -> {
                val reader = o as SettingsReader
                var range: DateRange? = null
                val start = reader[KeyNames.rangeStart] as String?
                if (start != null) {
                    val end = reader[KeyNames.rangeEnd] as String?
                    if (end != null) {
                        val time = reader[KeyNames.savedAt] as Long?
                        val savedAt = if (time == null) null else Instant.ofEpochMilli(time)
                        range = DateRange(start, end, savedAt)
                    }
                }
                next.invokeSuspend(range)
            }
            1 -> {
                val settings = o as SettingsModel
                val backupEnabled = settings.backupEnabled
                next.invokeSuspend(backupEnabled)
            }
            // Counts tasks per date. For tasks dated D1, D2 and D1, the result is {D1=2, D2=1},
            // and the LinkedHashMap keeps the dates in the order they first appear.
            2 -> {
                val list = o as List<Task>
                val counts = LinkedHashMap<LocalDate, Any?>()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val config = iterator.next()
                    val date = config.date
                    var holder = counts[date] as CountHolder?
                    if (holder == null && !counts.containsKey(date)) {
                        holder = CountHolder()
                    }
                    val counter = holder!!
                    counter.holidays++
                    counts.put(date, counter)
                }
                // Replace each counter with its final count.
                for (entry in counts.entries) {
                    // The values are rewritten in place, so next receives plain counts instead of
                    // CountHolder objects.
                    entry.setValue((entry.value as CountHolder).holidays)
                }
                next.invokeSuspend(counts)
            }
            3 -> {
                val settings = o as SettingsModel
                val dailySummary = settings.dailySummary
                next.invokeSuspend(dailySummary)
            }

            // Sums the item counts over all sections. Sections with 3 and 2 items give 5, and an
            // empty list gives 0.
            4 -> {
                val iterator = (o as List<Section>).iterator()
                var total = 0
                while (iterator.hasNext()) {
                    val section = iterator.next()
                    total += section.items.size
                }
                next.invokeSuspend(total)
            }

            5 -> {
                val sections = o as List<Section>
                // If two sections share a date, the later one wins. Sections dated D with 3 and
                // then 2 items give {D=2}.
                val sizes = sections.associateBy({ it.date }, { it.items.size })
                next.invokeSuspend(sizes)
            }
            // Unwraps a DataResult. A success forwards its value, and a failure rethrows its own
            // exception. The three known error kinds raise IllegalStateException, and any other
            // subtype raises NoWhenBranchMatchedException, so next is only reached on success.
            6 -> {
                val result = o as DataResult
                if (result is FailureResult) {
                    throw result.exception
                } else if (result is SuccessResult) {
                    next.invokeSuspend(result.value)
                } else if (result is KnownErrorA || result is KnownErrorB || result is KnownErrorC) {
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            7 -> {
                val list = o as List<Any?>
                // sortedWith returns a new sorted list and leaves the input list as it was.
                val sorted = list.sortedWith(ListSorting.comparator)
                next.invokeSuspend(sorted)
            }
            8 -> {
                val reader = o as SettingsReader
                // A stored enum name that valueOf rejects is caught by runCatching and treated the
                // same as a missing one, so it falls back to the default instead of throwing.
                val themeMode = (reader[SettingsKeys.THEME_MODE] as String?)
                    ?.let { name -> runCatching { ThemeMode.valueOf(name) }.getOrNull() }
                    ?: ThemeMode.SYSTEM
                val languageMode = (reader[SettingsKeys.LANGUAGE_MODE] as String?)
                    ?.let { name -> runCatching { LanguageMode.valueOf(name) }.getOrNull() }
                    ?: LanguageMode.SYSTEM
                val notifications = (reader[SettingsKeys.NOTIFICATIONS] as Boolean?) ?: true
                val sounds = (reader[SettingsKeys.SOUNDS] as Boolean?) ?: true
                // Without a valid stored filter, fall back to the overdue flag.
                val taskFilter = (reader[SettingsKeys.TASK_FILTER] as String?)
                    ?.let { name -> runCatching { TaskFilter.valueOf(name) }.getOrNull() }
                    ?: if (reader[SettingsKeys.SHOW_OVERDUE] == true) TaskFilter.WITH_OVERDUE else TaskFilter.TODAY_ONLY
                val compactView = (reader[SettingsKeys.COMPACT_VIEW] as Boolean?) ?: false
                val showCompleted = (reader[SettingsKeys.SHOW_COMPLETED] as Boolean?) ?: true
                val hideEmptyDays = (reader[SettingsKeys.HIDE_EMPTY_DAYS] as Boolean?) ?: false
                val dailySummary = (reader[SettingsKeys.DAILY_SUMMARY] as Boolean?) ?: true
                val colorIndex = (reader[SettingsKeys.COLOR_INDEX] as Int?) ?: 0
                // The three custom colors have no default and stay null when not stored.
                val customPrimaryColor = reader[SettingsKeys.CUSTOM_PRIMARY_COLOR] as Int?
                val customSecondaryColor = reader[SettingsKeys.CUSTOM_SECONDARY_COLOR] as Int?
                val customAccentColor = reader[SettingsKeys.CUSTOM_ACCENT_COLOR] as Int?
                val displayMode = (reader[SettingsKeys.DISPLAY_MODE] as String?)
                    ?.let { name -> runCatching { DisplayMode.valueOf(name) }.getOrNull() }
                    ?: DisplayMode.FULL
                val quietHours = (reader[SettingsKeys.QUIET_HOURS] as Boolean?) ?: false
                // Defaults of 600, 120 and 1320 apply when these keys are missing.
                val dayStartMinutes = (reader[SettingsKeys.DAY_START_MINUTES] as Int?) ?: 600
                val reminderIntervalMinutes = (reader[SettingsKeys.REMINDER_INTERVAL_MINUTES] as Int?) ?: 120
                val dayEndMinutes = (reader[SettingsKeys.DAY_END_MINUTES] as Int?) ?: 1320
                // Comma-separated, trimmed, without blanks or duplicates.
                val hiddenTags = (reader[SettingsKeys.HIDDEN_TAGS] as String?)?.let { raw ->
                    raw.split(",")
                        .map { it.trim() }
                        .filter { it.length > 0 }
                        .distinct()
                }
                val streaksEnabled = (reader[SettingsKeys.STREAKS_ENABLED] as Boolean?) ?: true
                val backupEnabled = (reader[SettingsKeys.BACKUP_ENABLED] as Boolean?) ?: false
                val lastBackupMillis = reader[SettingsKeys.LAST_BACKUP_AT] as Long?
                val lastBackupAt = if (lastBackupMillis == null) null else Instant.ofEpochMilli(lastBackupMillis)
                // The arguments are positional, so their order must match the SettingsModel
                // constructor parameter order exactly.
                val settings = SettingsModel(
                    themeMode,
                    languageMode,
                    notifications,
                    sounds,
                    taskFilter,
                    compactView,
                    showCompleted,
                    hideEmptyDays,
                    dailySummary,
                    colorIndex,
                    customPrimaryColor,
                    customSecondaryColor,
                    customAccentColor,
                    displayMode,
                    quietHours,
                    dayStartMinutes,
                    reminderIntervalMinutes,
                    dayEndMinutes,
                    hiddenTags,
                    streaksEnabled,
                    backupEnabled,
                    lastBackupAt,
                )
                next.invokeSuspend(settings)
            }
            9 -> {
                val records = o as List<ItemRecord>
                val items = records.map { it.toTaskModel() }
                next.invokeSuspend(items)
            }
            10 -> {
                val settings = o as SettingsModel
                val dailySummary = settings.dailySummary
                next.invokeSuspend(dailySummary)
            }
            11 -> {
                // Passes on the following calendar day. For example, 2 gives 3, and the last day
                // of a month rolls over into the next month.
                val date = o as LocalDate
                val plusDays = date.plusDays(1L)
                next.invokeSuspend(plusDays)
            }
            12 -> {
                val model = o as SettingsModel
                val dailySummary = model.dailySummary
                next.invokeSuspend(dailySummary)
            }
            else -> {
                // Every index without its own branch, including negative values and values above
                // 12, ends here and forwards streaksEnabled.
                val settings = o as SettingsModel
                val streaksEnabled = settings.streaksEnabled
                next.invokeSuspend(streaksEnabled)
            }
        }
    }
}
