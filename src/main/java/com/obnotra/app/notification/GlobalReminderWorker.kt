/*
 * Posts or clears the global reminder notification and then reschedules the next run. doWork reads
 * the settings once, and if the reminder is off it cancels the schedule and stops. With no active
 * tasks it clears notification 1002. Otherwise it renders the tasks into an agenda and times it
 * for the next occurrence of the configured time. It posts the result under id 1002 only when
 * notifications are allowed. Every path except the disabled one ends with scheduleReminder.
 */
package com.obnotra.app.notification

import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.obnotra.appp.R
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import unnamed.NotificationHelper
import unnamed.Notifier
import unnamed.PolicyType
import unnamed.ReminderConfig
import unnamed.TaskNotificationBuilder
import unnamed.ReminderOptions
import unnamed.ReminderScheduler
import unnamed.ReminderWindow
import unnamed.SettingsSource
import unnamed.TimeUtils

class GlobalReminderWorker(
    context: Context,
    params: WorkerParameters,
    private val settings: SettingsSource,
    private val reminderConfig: ReminderConfig,
    private val notifier: Notifier,
    private val scheduler: ReminderScheduler,
    private val clock: Clock
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val settings = settings.settings.first()
        if (!settings.globalReminderEnabled) {
            scheduler.cancelReminder()
            return Result.success()
        }

        val entities = reminderConfig.tasks.observeActiveTasks().first()
        val ctx = notifier.context
        if (entities.isEmpty()) {
            NotificationHelper(ctx).manager.cancel(null, 1002)
        } else {
            val summaryEnabled = settings.dailySummary
            val opt = ReminderOptions(
                summaryEnabled = summaryEnabled,
                tomorrowEnabled = settings.tomorrowEnabled,
                window = ReminderWindow(settings.dayStartMinutes, settings.dayEndMinutes, settings.reminderIntervalMinutes)
            )
            val ts = PolicyType.buildDatelessAgenda(entities, opt.renderOptions())
            val now = ZonedDateTime.now(clock)
            val time = TimeUtils.toLocalTime(settings.globalReminderTime)
            var notifyAt = now.toLocalDate().atTime(time).atZone(now.zone)
            // A reminder time equal to or before now moves to tomorrow. For example, at 21:00 with
            // a 20:00 setting the target becomes 20:00 the next day, while at 19:00 it stays
            // today.
            if (!notifyAt.isAfter(now)) notifyAt = now.toLocalDate().plusDays(1).atTime(time).atZone(now.zone)
            // This is the number of milliseconds until notifyAt, floored at zero so that showAt
            // never gets a negative value.
            val delay = Duration.between(ZonedDateTime.now(clock), notifyAt).toMillis().coerceAtLeast(0)
            // Before Android 13 only notifier.canNotify() gates posting. From 13 on,
            // POST_NOTIFICATIONS must also be granted, otherwise nothing is posted but the
            // reminder is still rescheduled.
            if (notifier.canNotify() && (
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                    )
            ) {
                val builder = TaskNotificationBuilder(ctx, "global_reminder_v1").apply {
                    notification.icon = R.drawable.ic_notification_tasks
                    contentIntent = notifier.createPendingIntent(false)
                    setFlag(Notification.FLAG_ONGOING_EVENT, false)
                    setFlag(Notification.FLAG_AUTO_CANCEL, true)
                    showAt = delay
                    category = NotificationCompat.CATEGORY_REMINDER
                    color = settings.notificationColor
                }
                notifier.applyContent(builder, ts, opt)
                builder.priority = if (summaryEnabled) 1 else -1
                NotificationHelper(ctx).notify(1002, builder.build())
            }
        }

        scheduler.scheduleReminder()

        return Result.success()
    }
}
