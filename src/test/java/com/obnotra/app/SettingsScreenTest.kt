/*
 * Drives the settings screen and checks what its controls reach: stored settings, the theme's text
 * colour, the app locale, WorkManager reminder scheduling, posted notifications, permission
 * requests, started activities and the backup flow against a local BackupServer. Every Screen
 * opened through openSettings is recorded in screens so that tearDown can close it. The local
 * waitFor settles frames between polls, and the semantics helpers read tags, toggle and selection
 * states and text layout from the unmerged tree.
 */
package com.obnotra.app

import android.Manifest
import android.app.LocaleManager
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backup.BackupServer
import unnamed.AppComponentImpl
import unnamed.ReminderScheduler
import unnamed.SettingsKeys
import unnamed.ThemeMode

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as TodiApplication
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val settings get() = component.settingsKeysProvider.get()
    private val repository get() = component.taskRepositoryProvider.get()

    /**
     * Filled by openSettings and emptied only by tearDown's loop over it.
     */
    private val screens = mutableListOf<Screen>()

    /**
     * Closes the activities and runs what that posts: Compose's main dispatcher is one for all tests,
     * and a post of it that the next test's fresh looper drops would stop every later recomposition.
     */
    @After
    fun tearDown() {
        for (screen in screens) {
            // Screens the test already destroyed are only settled, not stopped again.
            if (!screen.activity.isDestroyed) screen.controller.pause().stop().destroy()
            screen.settle()
        }
        TestSupport.resetWorkManager()
    }

    /** Waits for [condition], then runs the frames that the change started. */
    private fun waitFor(screen: Screen, condition: () -> Boolean) {
        // Polls for up to 10 seconds, running two frames and sleeping 20ms each round. On timeout,
        // check throws with the texts currently shown.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            screen.settle(2)
            check(System.currentTimeMillis() < deadline) { "timed out; ${screen.texts()}" }
            Thread.sleep(20)
        }
        screen.settle()
    }

    private fun openSettings(): Screen = Screen().also { screen ->
        screens += screen
        screen.click("menu")
        screen.click("drawer_nav_settings")
        // The dark theme option appearing shows that the settings have been composed.
        waitFor(screen) { screen.has("settings_theme_dark") }
    }

    private fun Screen.nodes(): List<SemanticsNode> {
        val host = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all((host.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun Screen.node(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * A node without a toggle state counts as off.
     */
    private fun Screen.isOn(tag: String) = node(tag).config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On

    private fun Screen.isSelected(tag: String) = node(tag).config.getOrNull(SemanticsProperties.Selected) == true

    /** The luminance of the header title's text colour: the theme's content colour. */
    private fun Screen.titleLuminance(): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        val root = activity.window.decorView
        // Measures and lays out the window at a fixed 1080x1920 pixels so the header has a layout
        // before its text layout result is requested.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        node("header_title").config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // The action fills the list. single requires exactly one text layout.
        return layouts.single().layoutInput.style.color.luminance()
    }

    private fun stored() = runBlocking { settings.settings.first() }

    @Test
    fun sectionsShowTheStoredValuesAndTheThemeAndLanguageReachTheirReaders() = runBlocking {
        // Values are stored before the screen opens, so the screen has to show what it reads back.
        settings.update(SettingsKeys.CARRY_OVER, false)
        settings.update(SettingsKeys.DISPLAY_MODE, "TITLE_ONLY")
        settings.update(SettingsKeys.TASK_FILTER, "WITH_OVERDUE")
        // 750 minutes is shown as "12:30", because 750 = 12 × 60 + 30.
        settings.update(SettingsKeys.GLOBAL_REMINDER_TIME, 750)
        val screen = openSettings()
        waitFor(screen) { screen.isSelected("settings_lock_scope_title_only") }
        assertFalse(screen.isOn("settings_carry_over_switch"))
        assertTrue(screen.isSelected("settings_scope_with_overdue") && screen.isSelected("settings_theme_system"))
        assertTrue(screen.texts().containsAll(listOf("12:30", "Only task titles are shown on the lock screen")))
        // Under the system theme in a non-night configuration the title text is dark, with
        // luminance below 0.5.
        assertTrue(screen.titleLuminance() < 0.5f)

        screen.click("settings_theme_dark")
        // The dark theme switches the content colour to a light one, with luminance above 0.5.
        waitFor(screen) { screen.titleLuminance() > 0.5f }
        assertEquals(ThemeMode.DARK, stored().themeMode)

        screen.click("settings_language_russian")
        // The language choice reaches the platform LocaleManager as the app's locale.
        assertEquals("ru", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
    }

    @Test
    fun aChangedValueSurvivesARestart() {
        val screen = openSettings()
        screen.click("settings_scope_with_overdue")
        screen.click("settings_retention")
        screen.click("settings_retention_30")
        waitFor(screen) { screen.texts().contains("30 days") }
        // The first activity is destroyed, so the second openSettings has to read the values back
        // from storage.
        screen.controller.pause().stop().destroy()

        val again = openSettings()
        waitFor(again) { again.isSelected("settings_scope_with_overdue") }
        assertTrue(again.texts().contains("30 days"))
    }

    @Test
    fun carryOverOffKeepsOverdueTasksOnTheirDay() = runBlocking {
        val screen = openSettings()
        // Today is taken from the app's todayState rather than LocalDate.now, so it matches the
        // date the refresher works from.
        val today = component.todayProviderProvider.get().todayState.value
        val yesterday = today.minusDays(1)
        val task = repository.createTask("оплатить счёт", yesterday, null, "", false)
        screen.click("settings_carry_over_switch")
        // Waits for both the stored value and the switch, so the refresh below runs with
        // carry-over really off.
        waitFor(screen) { !stored().carryOverEnabled && !screen.isOn("settings_carry_over_switch") }
        // With carry-over off, refreshing leaves yesterday's task on its date. With it on again,
        // the same refresh moves the task to today.
        component.dateRefresherProvider.get().refreshDate()
        assertEquals(yesterday, repository.findTask(task.id)!!.date)

        screen.click("settings_carry_over_switch")
        waitFor(screen) { stored().carryOverEnabled }
        component.dateRefresherProvider.get().refreshDate()
        assertEquals(today, repository.findTask(task.id)!!.date)
    }

    @Test
    fun notificationsOffWithdrawsTheTodayNotification() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repository.createTask("позвонить", LocalDate.now(), null, "", false)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val screen = openSettings()
        waitFor(screen) { manager.getNotification(1001) != null }
        // The switch is found by its label text, and turning it off withdraws the posted
        // notification.
        screen.click("Show today's tasks in a notification")
        waitFor(screen) { manager.getNotification(1001) == null }
        assertFalse(stored().notificationsEnabled)
    }

    @Test
    fun theGlobalReminderIsScheduledByItsWindow() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val work = WorkManager.getInstance(app)
        fun queued() = work.getWorkInfosForUniqueWork(ReminderScheduler.WORK_NAME).get().filter { it.state == WorkInfo.State.ENQUEUED }
        val screen = openSettings()
        screen.click("settings_global_reminder_switch")
        waitFor(screen) { queued().isNotEmpty() }

        // A window that starts after it ends leaves no time today: the reminder comes tomorrow at its start.
        screen.click("settings_global_from")
        screen.click("settings_time_2330")
        val now = ZonedDateTime.now()
        // At 14:00 the expected delay is 33 hours 30 minutes, to tomorrow's 23:30.
        val expected = Duration.between(now, now.toLocalDate().plusDays(1).atTime(23, 30).atZone(now.zone)).toMillis()
        waitFor(screen) { queued().singleOrNull()?.let { Math.abs(it.initialDelayMillis - expected) < 60_000 } == true }
        // The chosen start time is shown on the row.
        assertTrue(screen.texts().contains("23:30"))
    }

    @Test
    fun deniedPermissionsShowTheirHints() {
        val screen = openSettings()
        // Without a granted permission the notification hint shows, while the calendar hint only
        // appears once sync is turned on.
        assertTrue(screen.texts().contains("Notifications need permission"))
        assertFalse(screen.texts().contains("Calendar permission is needed"))
        screen.click("Sync dated tasks to the device calendar")
        waitFor(screen) { screen.texts().contains("Calendar permission is needed") }
        // Turning sync on requests READ_CALENDAR, and the setting stays on even though the
        // permission is not granted.
        assertTrue(shadowOf(screen.activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_CALENDAR))
        assertTrue(stored().calendarSyncEnabled)
    }

    @Test
    fun theNotificationPermissionButtonOpensTheAppsNotificationSettings() {
        val screen = openSettings()
        var button: SemanticsNode? = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Open settings" } == true }
        // Climbs from the text node to its nearest clickable ancestor, which must carry the Button
        // role.
        while (button != null && SemanticsActions.OnClick !in button.config) button = button.parent
        assertEquals(Role.Button, button!!.config.getOrNull(SemanticsProperties.Role))
        screen.click("Open settings")
        val started = shadowOf(screen.activity).nextStartedActivity
        // The button opens the platform's notification settings for this app's package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(app.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun backupRowsBackUpListTheCopyAndSignOut() = runBlocking {
        // The server is started before use and stopped in finally, so a failing assertion still
        // stops it.
        val server = BackupServer(0).apply { start() }
        try {
            // The backup setting points at the local server's url.
            settings.update(SettingsKeys.BACKUP_SERVER, server.url())
            val email = "anna@example.org"
            // The object from themeStateProvider drives the sign-in: requestCode, then codeState,
            // then verifyCode.
            val signIn = component.themeStateProvider.get()
            signIn.requestCode(email)
            val screen = openSettings()
            waitFor(screen) { signIn.codeState.value.codeSent }
            // lastCode gives the code the server issued for this address, which completes the
            // sign-in.
            signIn.verifyCode(email, server.lastCode(email))
            repository.createTask("купить хлеб", LocalDate.now(), null, "", false)
            screen.click("settings_backup_switch")
            waitFor(screen) { screen.texts().contains("Signed in as $email") }
            screen.click("settings_backup_now")
            // One backup copy row must appear, with "1 tasks" counting the single task created
            // above.
            waitFor(screen) { screen.tags().any { it.startsWith("backup_copy_") } && screen.texts().contains("1 tasks") }
            screen.click("Sign out")
            // Signing out clears the stored account to null.
            waitFor(screen) { runBlocking { settings.account.first() } == null }
        } finally {
            server.stop()
        }
    }
}
