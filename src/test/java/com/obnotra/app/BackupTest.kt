/*
 * Tests the account and backup flow against a stub backup server that is started before each test
 * and stopped after it, with its address written into the settings. Sign-in goes through the code
 * dialog's model or through the screen and stores the account in the settings. The backup manager
 * from the application's component then uploads, lists and restores copies and signs out, and its
 * state flow is checked after each call. One-off BackupUploadWorker runs check when a backup is
 * due and which failures lead to a retry, and toggling the backup setting checks that the periodic
 * work is queued and cancelled.
 */
package com.obnotra.app

import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obnotra.app.backup.BackupUploadWorker
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backup.BackupServer
import unnamed.AppComponentImpl
import unnamed.BackupCopy
import unnamed.BackupErrorKind
import unnamed.BackupPolicy
import unnamed.SettingsKeys
import unnamed.ThemeState
import unnamed.UploadSkipped
import unnamed.UploadSucceeded

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val settings get() = component.settingsKeysProvider.get()
    private val repository get() = component.taskRepositoryProvider.get()
    private val manager get() = component.backupManagerProvider.get()
    private val workManager get() = WorkManager.getInstance(app)
    private val server = BackupServer(0)
    private val email = "anna@example.org"

    @Before
    fun startServer() = runBlocking {
        server.start()
        // Runs before every test, so each upload, listing and restore goes to this test's server.
        settings.update(SettingsKeys.BACKUP_SERVER, server.url())
    }

    @After
    fun stop() {
        server.stop()
        TestSupport.resetWorkManager()
    }

    /** Signs in through the code dialog's model, as the app's component would make it. */
    private fun signIn() {
        // Built from the settings, HTTP client and application scope that the component provides,
        // so the account it saves is the one the backup manager later reads.
        val signIn = ThemeState(settings, component.okHttpClientProvider.get(), component.applicationScopeProvider.get())
        signIn.requestCode(email)
        // The code is read from the server only after the model reports it as sent, and the
        // model's input must still hold the address.
        waitFor { signIn.codeState.value.codeSent }
        assertEquals(email, signIn.codeState.value.input)
        signIn.verifyCode(email, server.lastCode(email))
        // Sign-in counts as done only when the settings' account flow yields a non-null account.
        waitFor { runBlocking { settings.account.first() } != null }
    }

    @Test
    fun signingInThroughTheCodeDialogShowsTheAccount() = runBlocking {
        val screen = Screen()
        screen.click("menu")
        screen.click("drawer_header")
        screen.type("code_email", email)
        screen.click("code_confirm")
        screen.waitFor { screen.has("code_code") }
        screen.type("code_code", server.lastCode(email)!!)
        screen.click("code_confirm")
        screen.waitFor { screen.texts().contains(email) && !screen.has("code_code") }
        val account = settings.account.first()!!
        assertEquals(email, account.name)
        assertTrue(account.id.isNotBlank())
        // A code that has been used is gone from the server, so lastCode gives null after a
        // successful verification.
        assertNull(server.lastCode(email))
    }

    @Test
    fun backupNowStoresAndListsACopyAndSkipsAnUnchangedList() = runBlocking {
        signIn()
        repository.createTask("купить хлеб", LocalDate.now(), null, "", false)
        val stored = manager.backupNow() as UploadSucceeded
        assertEquals(listOf(stored.copyId), manager.state.value.copies.map { it.id })
        // With no change since the first copy, a second call stores nothing and returns
        // UploadSkipped; inProgress must then be false.
        assertEquals(UploadSkipped, manager.backupNow())
        assertFalse(manager.state.value.inProgress)
    }

    @Test
    fun refreshListsTheServersCopies() = runBlocking {
        signIn()
        repository.createTask("позвонить", LocalDate.now(), null, "", false)
        // Uploading through the uploader leaves the manager's copy list untouched, so it stays
        // empty until refresh() asks the server.
        val stored = component.backupUploaderProvider.get().upload() as UploadSucceeded
        assertTrue(manager.state.value.copies.isEmpty())
        manager.refresh()
        // Each listed copy pairs its id with its task count, here 1 for the one task created.
        assertEquals(listOf(stored.copyId to 1), manager.state.value.copies.map { it.id to it.taskCount })
        assertTrue(manager.state.value.copiesLoaded)
    }

    @Test
    fun restoringAnOlderCopyBringsItsTasksBack() = runBlocking {
        signIn()
        val task = repository.createTask("оплатить счёт", LocalDate.now(), null, "", false)
        // The older copy holds the task open and dated today; after it is completed and moved
        // three days ahead a newer copy is stored, and restoring the older one must undo both
        // changes.
        val older = (manager.backupNow() as UploadSucceeded).copyId
        repository.setTaskCompleted(task.id, true)
        repository.updateTaskDate(task.id, LocalDate.now().plusDays(3))
        manager.backupNow() as UploadSucceeded
        manager.restore(manager.state.value.copies.single { it.id == older })
        assertNull(manager.state.value.error)
        repository.findTask(task.id)!!.let {
            assertFalse(it.completed)
            assertEquals(LocalDate.now(), it.date)
        }
        // A copy id the server does not know must show up as a NOT_FOUND error carrying HTTP
        // status 404 in the manager's state.
        manager.restore(BackupCopy("missing", 0, 0))
        assertEquals(BackupErrorKind.NOT_FOUND, manager.state.value.error!!.kind)
        assertEquals(404, manager.state.value.error!!.code)
    }

    @Test
    fun signOutClearsTheAccount() = runBlocking {
        signIn()
        manager.signOut()
        assertNull(settings.account.first())
        manager.refresh()
        // After sign-out, refresh fails with NOT_SIGNED_IN as the error kind.
        assertEquals(BackupErrorKind.NOT_SIGNED_IN, manager.state.value.error!!.kind)
    }

    @Test
    fun workerUploadsWhenDueAndRetriesOnlyPassingFailures() = runBlocking {
        signIn()
        repository.createTask("прочитать книгу", LocalDate.now(), null, "", true)
        // With the last backup stamped now, the first worker run finds no backup due and stores
        // nothing.
        settings.update(SettingsKeys.LAST_BACKUP_AT, System.currentTimeMillis())
        settings.update(SettingsKeys.BACKUP_ENABLED, true)
        // The setting queues the periodic work; it is stopped so that only this test's runs upload.
        waitFor { workManager.getWorkInfosForUniqueWork("todi_backup").get().isNotEmpty() }
        // result.get() waits until the cancellation is applied.
        workManager.cancelUniqueWork("todi_backup").result.get()
        val copies = component.backupUploaderProvider.get()
        // One minute older than the minimum interval, so a backup is due; e.g. with a 24-hour
        // interval this lies 24 h 1 min in the past.
        val due = System.currentTimeMillis() - BackupPolicy.minInterval.toMillis() - 60_000

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker().state)
        // copies() gives a pair whose first part is the copy list.
        assertEquals(0, copies.copies().first!!.size)
        settings.update(SettingsKeys.LAST_BACKUP_AT, due)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker().state)
        assertEquals(1, copies.copies().first!!.size)

        // No answer (Transient) is retried; an unknown token (InvalidCredentials) is not.
        repository.createTask("ещё одна", LocalDate.now(), null, "", true)
        settings.update(SettingsKeys.LAST_BACKUP_AT, due)
        // A server is started only to obtain an address and stopped at once, so requests to that
        // address get no answer.
        val gone = BackupServer(0).run { start(); url().also { stop() } }
        settings.update(SettingsKeys.BACKUP_SERVER, gone)
        // A transient failure makes the worker ask for a retry, so the run is waited for as one
        // attempt returned to ENQUEUED rather than as finished.
        val retried = runWorker { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED }
        // Cancelled so the retry does not run later against the restored server.
        workManager.cancelWorkById(retried.id).result.get()
        settings.update(SettingsKeys.BACKUP_SERVER, server.url())
        settings.saveAccount(email, "unknown")
        // A token the server rejects ends the run as SUCCEEDED, without a retry.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker().state)

        // Turning backup off cancels the periodic work that turning it on queued.
        settings.update(SettingsKeys.BACKUP_ENABLED, false)
        Thread.sleep(500) // the observer sees "off" before "on" again
        settings.update(SettingsKeys.BACKUP_ENABLED, true)
        waitFor { workManager.getWorkInfosForUniqueWork("todi_backup").get().any { it.state == WorkInfo.State.ENQUEUED } }
        settings.update(SettingsKeys.BACKUP_ENABLED, false)
        // Turning the setting off must move every entry of the unique backup work to CANCELLED.
        waitFor { workManager.getWorkInfosForUniqueWork("todi_backup").get().all { it.state == WorkInfo.State.CANCELLED } }
    }

    /**
     * Enqueues one BackupUploadWorker run and returns its WorkInfo once until holds, by default
     * once the run has finished.
     */
    private fun runWorker(until: (WorkInfo) -> Boolean = { it.state.isFinished }): WorkInfo {
        val request = OneTimeWorkRequestBuilder<BackupUploadWorker>().build()
        workManager.enqueue(request)
        waitFor { until(workManager.getWorkInfoById(request.id).get()!!) }
        return workManager.getWorkInfoById(request.id).get()!!
    }
}
