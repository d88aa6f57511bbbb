package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the today notification (and the ongoing one) in step with the settings, the tasks and
 * the date; [refresh] posts it again, as after a change of language.
 */
class NotificationUpdateObserver(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val settings: SettingsSource,
    @JvmField val repository: TaskRepository,
    @JvmField val today: TodayProviderImpl,
    @JvmField val notifier: Notifier,
) {
    @JvmField
    val refreshes = MutableStateFlow(0)

    fun refresh() {
        refreshes.value += 1
    }
}

/** Writes dated tasks to the device calendar while calendar sync is on. */
class CalendarSyncObserver(
    @JvmField val scope: CoroutineScope,
    @JvmField val calendarWriter: CalendarSyncer,
    @JvmField val settings: SettingsSource,
    @JvmField val repository: TaskRepository,
)

/** Turns the periodic backup on and off with its setting. */
class BackupScheduleObserver(
    @JvmField val scope: CoroutineScope,
    @JvmField val workScheduler: WorkScheduler,
    @JvmField val settings: SettingsSource,
)

/** The context that work is scheduled in. */
class WorkScheduler(@JvmField val context: Context)
