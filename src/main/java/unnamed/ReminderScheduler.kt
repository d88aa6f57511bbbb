/*
 * Schedules one global reminder through WorkManager from the stored global settings.
 * scheduleReminder reads the settings once and cancels everything when the reminder is off.
 * Otherwise it finds the first window slot after now and enqueues a single delayed
 * GlobalReminderWorker under WORK_NAME. cancelReminder removes that work and the notification with
 * id 1002.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.obnotra.app.notification.GlobalReminderWorker
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

class ReminderScheduler(
    private val context: Context,
    private val repository: ReminderSettingsRepository,
    private val preferences: Notifier,
    private val clock: Clock,
) {
    suspend fun scheduleReminder() {
        // first() suspends until the settings flow emits once, and only that first value is used.
        val setting = (repository as ReminderSettingsRepositoryImpl).globalSettings.first()
        if (!setting.globalReminderEnabled) {
            cancelReminder()
            return
        }

        val now = ZonedDateTime.now(clock)
        val windowStart = TimeUtils.toLocalTime(setting.dayStartMinutes)
        val windowEnd = TimeUtils.toLocalTime(setting.dayEndMinutes)
        
        // Negative intervals count as zero
        val intervalMinutes = setting.reminderIntervalMinutes.coerceAtLeast(0) 
        val intervalDuration = Duration.ofMinutes(intervalMinutes.toLong())

        var candidateTime: ZonedDateTime? = null
        var iter = windowStart

        // A negative step or one of a full day or more counts as zero
        val minutesStep = intervalDuration.toMinutes()
        val safeMinutesStep = if (minutesStep < 0 || minutesStep >= 1440) 0L else minutesStep

        // Check windowStart, windowStart + interval, ... up to windowEnd
        while (iter.isBefore(windowEnd)) {
            // Each slot falls on today's date in the clock's zone; e.g. window 08:00–20:00,
            // interval 90, now 09:10: 08:00 is past, so 09:30 is chosen, a 20-minute delay.
            val candidate = now.toLocalDate().atTime(iter).atZone(now.zone)
            if (candidate.isAfter(now)) {
                candidateTime = candidate
                break
            }
            // A zero step checks only the window start
            if (safeMinutesStep == 0L) break
            val nextIter = iter.plusMinutes(safeMinutesStep)
            // LocalTime wraps past midnight, so a step crossing it yields an earlier time and ends
            // the search.
            if (nextIter <= iter) break // prevent loop
            iter = nextIter
        }

        // No slot left today, for instance when now is past windowEnd or windowStart is not before
        // windowEnd, so the reminder goes to windowStart tomorrow.
        if (candidateTime == null) {
            candidateTime = now.toLocalDate().plusDays(1).atTime(windowStart).atZone(now.zone)
        }
        
        val initialDelay = Duration.between(now, candidateTime).toMillis()
        val safeInitialDelay = if (initialDelay < 0) 0L else initialDelay

        val request = OneTimeWorkRequestBuilder<GlobalReminderWorker>()
            .setInitialDelay(safeInitialDelay, TimeUnit.MILLISECONDS)
            .build()

        // REPLACE drops any earlier pending request, so each call leaves exactly one scheduled
        // reminder.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
    
    fun cancelReminder() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        val notificationManager = preferences.context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        notificationManager.cancel(null, 1002)
    }

    companion object {
        const val WORK_NAME = "global_reminder"
    }
}
