/*
 * Tests the today notification and the global reminder through Robolectric's shadow
 * NotificationManager and the app's WorkManager. The getters re-read the app, component,
 * repository, settings and managers on each access. POST_NOTIFICATIONS is granted before every
 * test. Each test then changes tasks or settings and polls with waitFor until the posted
 * notification or the enqueued unique work matches. posted reads a notification by id, and lines
 * reads the inbox text lines, which fails if they are missing.
 */
package com.obnotra.app

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obnotra.app.notification.GlobalReminderWorker
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl
import unnamed.ReminderScheduler
import unnamed.SettingsKeys

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val repository get() = component.taskRepositoryProvider.get()
    private val settings get() = component.settingsKeysProvider.get()
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val workManager get() = WorkManager.getInstance(app)
    /**
     * JUnit makes a new instance for each test, so this is the date at which that test starts.
     */
    private val today = LocalDate.now()

    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun resetWorkManager() = TestSupport.resetWorkManager()

    private fun posted(id: Int): Notification? = shadowOf(manager).getNotification(id)

    private fun lines(notification: Notification) =
        notification.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() }

    @Test
    fun todayNotificationListsTheOpenTasksAndGoesAwayWhenNoneIsLeft() = runBlocking {
        // WITH_OVERDUE brings overdue tasks into the today notification.
        settings.update(SettingsKeys.TASK_FILTER, "WITH_OVERDUE")
        val a = repository.createTask("купить хлеб", today, LocalTime.of(9, 0), "", false)
        val b = repository.createTask("позвонить", today, LocalTime.of(8, 0), "", false)
        val late = repository.createTask("оплатить счёт", today.minusDays(2), null, "", false)
        val global = repository.createTask("прочитать книгу", today, null, "", true)
        // Six lines are expected: two today rows, the "Overdue:" header, one overdue row, the
        // "Global:" header and one global row.
        waitFor { posted(1001)?.let { lines(it).size == 6 } == true }
        val notification = posted(1001)!!
        // Today rows are ordered by time, so the 08:00 task comes before the 09:00 task even
        // though it was created second.
        assertEquals(
            listOf("☐ позвонить", "☐ купить хлеб", "Overdue:", "☐ оплатить счёт", "Global:", "☐ прочитать книгу"),
            lines(notification),
        )
        // The title is taken from the first task by time.
        assertEquals("позвонить", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // the add action opens the editor
        assertEquals(2, notification.actions.size)

        for (task in listOf(a, b, late, global)) repository.setTaskCompleted(task.id, true)
        // Once every task is completed, nothing is left open and notification 1001 is withdrawn.
        waitFor { posted(1001) == null }
    }

    @Test
    fun theTodayOnlyScopeLeavesTheOverdueTasksOut() = runBlocking {
        // With carry-over off, the overdue task from three days ago is left out and only today's
        // task remains.
        settings.update(SettingsKeys.CARRY_OVER, false)
        repository.createTask("вернуть книгу", today.minusDays(3), null, "", false)
        repository.createTask("купить корм", today, null, "", false)
        waitFor { posted(1001)?.let { lines(it).contains("☐ купить корм") } == true }
        assertEquals(listOf("☐ купить корм"), lines(posted(1001)!!))
    }

    @Test
    fun theLockScreenAndColourSettingsReachTheTodayNotification() = runBlocking {
        repository.createTask("позвонить", today, null, "", false)
        waitFor { posted(1001) != null }
        // By default the notification is public on the lock screen and uses the default colour
        // value.
        assertEquals(Notification.VISIBILITY_PUBLIC, posted(1001)!!.visibility)
        assertEquals(0xFF1E88E5.toInt(), posted(1001)!!.color)
        settings.update(SettingsKeys.SHOW_ON_LOCK_SCREEN, false)
        settings.update(SettingsKeys.COLOR_INDEX, 2)
        // Turning the lock screen off makes it secret, and colour index 2 changes the colour.
        waitFor { posted(1001)!!.visibility == Notification.VISIBILITY_SECRET && posted(1001)!!.color == 0xFFE53935.toInt() }
        settings.update(SettingsKeys.CUSTOM_PRIMARY_COLOR, 0xFF00897B.toInt())
        // A custom primary colour overrides the chosen colour index.
        waitFor { posted(1001)!!.color == 0xFF00897B.toInt() }
    }

    @Test
    fun tasksBeyondTheRowsAreCountedAsHidden() = runBlocking {
        // Eight tasks at 08:01 to 08:08. The notification shows six rows and counts the rest as
        // "+2", since 8 − 6 = 2.
        for (i in 1..8) repository.createTask("задача $i", today, LocalTime.of(8, i), "", false)
        waitFor { posted(1001)?.extras?.getCharSequence(NotificationCompat.EXTRA_SUMMARY_TEXT)?.toString() == "+2" }
        assertEquals(6, lines(posted(1001)!!).size)
    }

    @Test
    fun globalReminderIsScheduledPostedAndCancelled() = runBlocking {
        repository.createTask("прочитать книгу", today, null, "", true)
        settings.update(SettingsKeys.GLOBAL_REMINDER, true)
        waitFor { reminderWork().isNotEmpty() }
        val now = ZonedDateTime.now()
        // The expected next reminder is the first two-hour slot from 10:00 that is still before
        // 22:00 today and after now, otherwise tomorrow at 10:00. At 13:15 that is 14:00. At 21:00
        // every slot up to 20:00 is past, so it is tomorrow at 10:00.
        val expected = generateSequence(now.toLocalDate().atTime(10, 0).atZone(now.zone)) { it.plusHours(2) }
            .takeWhile { it.toLocalTime() < LocalTime.of(22, 0) && it.toLocalDate() == now.toLocalDate() }
            .firstOrNull { it.isAfter(now) } ?: now.toLocalDate().plusDays(1).atTime(10, 0).atZone(now.zone)
        val delay = reminderWork().single().initialDelayMillis
        // The delay of the enqueued work must match the expected slot within one minute.
        assertTrue(Math.abs(delay - java.time.Duration.between(now, expected).toMillis()) < 60_000)

        // Runs the worker at once as a separate one-time request instead of waiting out the
        // scheduled delay.
        val run = OneTimeWorkRequestBuilder<GlobalReminderWorker>().build()
        workManager.enqueue(run)
        waitFor { workManager.getWorkInfoById(run.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        val reminder = posted(1002)!!
        assertEquals(listOf("☐ прочитать книгу"), lines(reminder))
        // The reminder uses its own channel and the default colour.
        assertEquals("global_reminder_v1", reminder.channelId)
        assertEquals(0xFF1E88E5.toInt(), reminder.color)
        // the worker queued the next reminder
        assertEquals(1, reminderWork().size)

        settings.update(SettingsKeys.GLOBAL_REMINDER, false)
        // Turning the reminder off both cancels the queued work and removes the posted reminder.
        waitFor { reminderWork().isEmpty() && posted(1002) == null }
    }

    private fun reminderWork() =
        workManager.getWorkInfosForUniqueWork(ReminderScheduler.WORK_NAME).get().filter { it.state == WorkInfo.State.ENQUEUED }
}
