/*
 * Checks what application start-up leaves behind: the notification channels it creates, the older
 * channel it removes, and the daily midnight work it queues. The midnight worker is also run as
 * one-off work against the task repository from the application's component, to check that it
 * carries tasks over and applies retention. Broadcasts check that only boot completion queues the
 * midnight work again. The app, component and WorkManager are getters, so each read reaches the
 * current test's application, and WorkManager is reset after each test so queued work does not
 * reach the next one.
 */
package com.obnotra.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obnotra.app.notification.MidnightWorker
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl
import unnamed.MidnightScheduler
import unnamed.SettingsViewModel

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val workManager get() = WorkManager.getInstance(app)

    @After
    fun resetWorkManager() = TestSupport.resetWorkManager()

    /**
     * Keeps only unfinished entries of the unique midnight work, so a cancelled or completed run
     * still in WorkManager's history is not counted; single() and isEmpty() below rely on this.
     */
    private fun midnightWork() = workManager.getWorkInfosForUniqueWork(MidnightScheduler.WORK_NAME).get().filter { !it.state.isFinished }

    @Test
    fun startMakesTheChannelsAndDropsTheOldOne() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("today_tasks_v2"))
        assertNotNull(manager.getNotificationChannel("global_reminder_v1"))
        // The old channel is created after start-up has already run once, and onCreate is then
        // called again by hand, so the next assertion shows that start-up itself deletes a channel
        // with this id.
        manager.createNotificationChannel(NotificationChannel("today_tasks", "old", NotificationManager.IMPORTANCE_DEFAULT))
        app.onCreate()
        assertNull(manager.getNotificationChannel("today_tasks"))
    }

    @Test
    fun midnightWorkIsEnqueuedForTheNextMidnight() {
        val work = midnightWork().single()
        // The expected delay is the time from now to the coming local midnight; e.g. at 23:30 it
        // is 1,800,000 ms.
        val untilMidnight = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis()
        // The one-minute tolerance absorbs the time between enqueuing at start-up and this
        // measurement.
        assertTrue(Math.abs(work.initialDelayMillis - untilMidnight) < 60_000)
        // The period must be one day, 86,400,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(1), work.periodicityInfo!!.repeatIntervalMillis)
    }

    @Test
    fun midnightWorkerCarriesOverYesterdaysTasks() = runBlocking {
        val repository = component.taskRepositoryProvider.get()
        val today = LocalDate.now()
        // A task dated yesterday is what the worker must move to today, keeping the old date in
        // carriedFrom.
        val task = repository.createTask("вчерашняя", today.minusDays(1), null, "", false)
        val request = OneTimeWorkRequestBuilder<MidnightWorker>().build()
        workManager.enqueue(request)
        waitFor { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        repository.findTask(task.id)!!.let {
            assertEquals(today, it.date)
            assertEquals(today.minusDays(1), it.carriedFrom)
        }
    }

    @Test
    fun midnightWorkerSoftDeletesTasksCompletedBeforeTheKeptDays() = runBlocking {
        val repository = component.taskRepositoryProvider.get()
        // With 7 days kept, the task completed 10 days ago falls outside the window and the one
        // completed 1 day ago falls inside it, so only the first must get a deletedAt stamp.
        component.settingsKeysProvider.get().update(SettingsViewModel.RETENTION_DAYS, 7)
        val now = System.currentTimeMillis()
        val (old, recent) = listOf(10L, 1L).map { days ->
            val task = repository.createTask("выполнена $days дн. назад", LocalDate.now().minusDays(days), null, "", false)
            // The row is saved through the DAO with completed set and completedAtEpochMillis
            // backdated by the given number of days.
            repository.dao.save(repository.dao.findTask(task.id)!!.copy(completed = true, completedAtEpochMillis = now - Duration.ofDays(days).toMillis()))
            task.id
        }
        val request = OneTimeWorkRequestBuilder<MidnightWorker>().build()
        workManager.enqueue(request)
        waitFor { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        assertNotNull(repository.findTask(old)!!.deletedAt)
        assertNull(repository.findTask(recent)!!.deletedAt)
    }

    @Test
    fun bootBroadcastReschedulesMidnightAndFinishes() {
        // The work queued at start-up is cancelled first, and result.get() blocks until the
        // cancellation is applied, so any midnight work seen later was queued by a broadcast.
        workManager.cancelUniqueWork(MidnightScheduler.WORK_NAME).result.get()
        val unrelated = Intent("android.intent.action.AIRPLANE_MODE")
        app.sendBroadcast(unrelated)
        // Idling the main looper delivers the broadcast before the check; an unrelated action must
        // queue nothing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(midnightWork().isEmpty())

        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        app.sendBroadcast(boot)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, midnightWork().size)
        // The boot receiver is looked up by the intent it handles.
        val receiver = shadowOf(app).getReceiversForIntent(boot).single()
        val result = shadowOf(receiver).originalPendingResult
        // Its pending result's future completes only when the receiver finishes its asynchronous
        // work, so the test ends only once the receiver has finished.
        waitFor { shadowOf(result).future.isDone }
    }
}
