/*
 * Sets up the app's background housekeeping: notification channels, a listener that refreshes the
 * today notification on every configuration change, and a daily job first enqueued for the next
 * local midnight. It also holds the pieces that job works with: a cache sweep, a clock with the
 * task store and a 30-day purge window, and a calendar sync pass. Settings reach the reminder and
 * sync code as flows, and first() reads one current value from them where a single value is
 * needed.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.obnotra.app.notification.MidnightWorker
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.temporal.TemporalAmount
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Makes the program's notification channels. */
class TaskNotificationManager(@JvmField val context: Context) {
    fun createChannel(manager: NotificationManager, id: String, nameRes: Int, descriptionRes: Int) {
        // Name and description are resolved through the context at call time, so a later call
        // gives the current locale's strings. Android updates the name and description of an
        // existing channel but keeps its importance.
        val channel = NotificationChannel(id, context.getString(nameRes), NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = context.getString(descriptionRes)
        manager.createNotificationChannel(channel)
    }
}

/** Refreshes the today notification when the configuration (the language above all) changes. */
class ConfigChangeListener(private val observer: NotificationUpdateObserver) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) = observer.refresh()

    @Deprecated("Deprecated in Android")
    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}
}

/** Enqueues the midnight job: every day, first at the next local midnight. */
class MidnightScheduler(private val context: Context, private val clock: Clock) {
    fun schedule() {
        val now = ZonedDateTime.now(clock)
        // This is the start of the next calendar day in the current zone, and atStartOfDay takes
        // the first valid time when a shift skips midnight. At 22:30 the initial delay comes out
        // at 1 h 30 min.
        val midnight = now.toLocalDate().plusDays(1).atStartOfDay(now.zone)
        val request = PeriodicWorkRequestBuilder<MidnightWorker>(1, TimeUnit.DAYS)
            .setInitialDelay(Duration.between(now, midnight))
            .build()
        // CANCEL_AND_REENQUEUE replaces any job already under WORK_NAME, so each call restarts the
        // schedule from the new delay instead of adding a second daily job.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request)
    }

    companion object {
        const val WORK_NAME = "midnight"
    }
}

/** Removes files from the cache folder that were left there more than a day ago. */
class CacheCleaner(private val context: Context, private val clock: Clock) {
    fun clean() {
        // With the clock at 100,000,000 ms, the cutoff is 13,600,000 ms. listFiles gives null when
        // the folder can't be listed, and then nothing is removed. deleteRecursively also removes
        // old subfolders with their contents.
        val cutoff = clock.millis() - Duration.ofDays(1).toMillis()
        context.cacheDir.listFiles()?.filter { it.lastModified() < cutoff }?.forEach(File::deleteRecursively)
    }
}

/** The clock and the task store that the midnight job purges old deleted tasks from. */
class ClockSource(@JvmField val repository: TaskRepository, @JvmField val clock: Clock) {
    companion object {
        /** How long a deleted task is kept before it is removed for good. */
        @JvmField
        val cutoff: TemporalAmount = Duration.ofDays(30)
    }
}

/** The settings that the global reminder is scheduled by. */
interface ReminderSettingsRepository

class ReminderSettingsRepositoryImpl(settings: SettingsSource) : ReminderSettingsRepository {
    val globalSettings = settings.settings
}

object TimeUtils {
    /** A stored time of day, in minutes after midnight, as a LocalTime. */
    @JvmStatic
    fun toLocalTime(minutes: Int): LocalTime = LocalTime.of(minutes / 60 % 24, minutes % 60)
}

/** Keeps the reminder's schedule in step with its settings. */
class GlobalReminderObserver(@JvmField val scope: CoroutineScope, @JvmField val settings: SettingsSource, @JvmField val scheduler: ReminderScheduler)

/** Writes all tasks to the device calendar when calendar sync is on (the midnight job's pass). */
class SyncRunner(private val settings: SettingsSource, private val repository: TaskRepository, private val syncer: CalendarSyncer) {
    suspend fun syncAll() {
        // The setting and the task list are each read once, so a pass works on one snapshot; with
        // sync off, the store isn't read.
        if (settings.settings.first().calendarSyncEnabled) syncer.reconcile(repository.observeTasks().first())
    }
}
