/*
 * Starts the application under Robolectric, as its manifest declares. It registers a calendar
 * content provider and starts a local backup server, then points the backup setting at that
 * server. It then prints what start-up produced: notification channels, the "midnight" unique
 * work, and the first screen's texts and tags. Nothing is asserted; the printed output is the
 * result.
 */
package com.obnotra.app

import android.app.NotificationManager
import android.os.Looper
import androidx.work.WorkManager
import org.junit.Test
import android.provider.CalendarContract
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import stubs.backup.BackupServer
import stubs.calendar.CalendarProviderStub
import unnamed.AppComponentImpl
import unnamed.GeneratedComponentOwner
import unnamed.SettingsKeys
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start under Robolectric (README: mvn -q test -Pstart): Robolectric creates the
 * Application named in the manifest, as Android does; this prints what it set up.
 */
@RunWith(RobolectricTestRunner::class)
class TodiStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The stand-ins of the device calendar and of the backup server (stubs/), as a run uses them.
        Robolectric.setupContentProvider(CalendarProviderStub::class.java, CalendarContract.AUTHORITY)
        val server = BackupServer(0).apply { start() }
        val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponentImpl
        // The setting is written through the component's settings store before the looper is
        // idled, so work queued at start sees this server.
        runBlocking { component.settingsKeysProvider.get().update(SettingsKeys.BACKUP_SERVER, server.url()) }
        // Runs the main-looper messages that start-up left queued, so channels and scheduled work
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("== Todi started: ${app.javaClass.name}; backup server at ${server.url()}")
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        println("notification channels: " + channels.joinToString { "${it.id} (${it.name})" })
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("midnight").get()
        // Integer division gives whole minutes, for example 90,000 ms prints 1.
        println("midnight work: " + work.joinToString { "${it.state}, first run in ${it.initialDelayMillis / 60000} min" })
        val screen = Screen()
        println("== ${screen.activity.javaClass.name} shows: " + screen.texts().joinToString(" | "))
        println("   tags: " + screen.tags().joinToString(" "))
        // This test has no @After, so it closes its own screen and stops the server.
        Screen.closeAll()
        server.stop()
    }
}
