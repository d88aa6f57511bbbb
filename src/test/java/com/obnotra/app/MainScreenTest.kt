/*
 * Checks the main screen's start state, navigation and intent handling, each test on a fresh
 * Screen. Config qualifiers switch the window width or the locale per test: a narrow default shows
 * the bottom bar, 840dp shows the rail, and "ru" switches the strings. tearDown calls
 * TestSupport.resetWorkManager after every test.
 */
package com.obnotra.app

import android.content.Intent
import com.obnotra.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @After
    fun tearDown() = TestSupport.resetWorkManager()

    @Test
    fun startShowsTodayAndTheNavigation() {
        val screen = Screen()
        assertTrue(screen.texts().toString(), screen.texts().contains("Today"))
        // The default narrow window uses the bar_ tags of the bottom bar.
        assertTrue(screen.tags().containsAll(listOf("screen_today", "day_list", "bar_today", "bar_calendar", "bar_global", "bar_completed")))
    }

    @Test
    @Config(qualifiers = "w840dp-h600dp")
    fun wideScreenShowsTheRailAndItNavigates() {
        val screen = Screen()
        // At 840dp width the rail replaces the bottom bar, so only rail_ tags exist.
        assertTrue(screen.tags().toString(), screen.has("rail_today") && !screen.has("bar_today"))
        screen.click("rail_completed")
        assertTrue(screen.tags().contains("screen_completed"))
    }

    @Test
    @Config(qualifiers = "ru")
    fun theRussianLocaleShowsTheScreensInRussian() {
        val screen = Screen()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Сегодня", "Добавить задачу", "Календарь", "Без даты")))
        screen.click("menu")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Выполненные", "Поиск", "Настройки")))
        screen.click("drawer_nav_settings")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Тема", "Как в системе", "Язык")))
    }

    @Test
    fun drawerEntriesNavigate() {
        val screen = Screen()
        // The drawer is opened anew for each entry. The last entry returns to Today, so the loop
        // also checks navigation back to the start screen.
        for ((tag, title) in listOf(
            "drawer_nav_calendar" to "Calendar", "drawer_nav_global" to "Global", "drawer_nav_completed" to "Completed",
            "drawer_nav_settings" to "Settings", "drawer_search" to "Search", "drawer_about" to "About", "drawer_nav_today" to "Today",
        )) {
            screen.click("menu")
            screen.click(tag)
            // Each destination must show the header together with its own title.
            assertTrue("$tag: ${screen.texts()}", screen.has("header_title") && screen.texts().contains(title))
        }
    }

    @Test
    fun openEditorExtraRaisesTheEditorRequest() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.obnotra.app.extra.OPEN_EDITOR", true)
        val screen = Screen(intent)
        // Launching with the extra raises the request counter to 1. Delivering the same intent
        // again through newIntent raises it to 2, so every delivery counts and none is
        // deduplicated.
        assertEquals(1L, screen.activity.editorRequestBus.requests.value)
        screen.controller.newIntent(intent)
        assertEquals(2L, screen.activity.editorRequestBus.requests.value)
    }
}
