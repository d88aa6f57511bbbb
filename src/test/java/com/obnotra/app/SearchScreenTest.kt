/*
 * Tests the search screen reached from the drawer. Tasks are created straight in the repository of
 * the activity's component, and a query typed into search_field must sort the matches into date
 * sections. Non-matching and soft-deleted tasks must be left out. A tall 360x1400dp window gives
 * room for all the sections and results. Clearing the field returns to the prompt.
 */
package com.obnotra.app

import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppComponentImpl
import unnamed.GeneratedComponentOwner
import unnamed.TaskRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SearchScreenTest {
    @After
    fun tearDown() = TestSupport.resetWorkManager()

    private val today = LocalDate.now()

    private fun Screen.repository() =
        ((activity.application as GeneratedComponentOwner).generatedComponent() as AppComponentImpl).taskRepositoryProvider.get()

    /**
     * Blocks until the task is stored without a time and returns it, so its id can be used in
     * tags.
     */
    private fun Screen.create(title: String, date: LocalDate, global: Boolean = false) = runBlocking { repository().createTask(title, date, null, "", global) }

    private fun Screen.openSearch() {
        click("menu")
        click("drawer_search")
    }

    @Test
    fun matchesShowInTheirSectionsAndOpenForEditing() {
        val screen = Screen()
        val past = screen.create("купить молоко", today.minusDays(3))
        val now = screen.create("Молоко и хлеб", today)
        val later = screen.create("молочный суп", today.plusDays(5))
        val global = screen.create("молоко для кота", today, global = true)
        val other = screen.create("позвонить", today)
        val deleted = screen.create("молоко старое", today)
        // Soft-deletes through the dao with the current time. The row stays stored but must not
        // appear in the results.
        runBlocking { screen.repository().dao.softDelete(deleted.id, TaskRepository.nowMillis()) }
        screen.openSearch()
        assertTrue(screen.has("search_prompt"))

        // The upper-case query must match lower-case and capitalised titles alike, and also the
        // longer word in the soup title.
        screen.type("search_field", "МОЛО")
        screen.waitFor { screen.has("section_today") }
        for (tag in listOf("section_today", "section_global", "section_dated", "result_${past.id}", "result_${now.id}", "result_${later.id}", "result_${global.id}")) {
            assertTrue(tag, screen.has(tag))
        }
        // The non-matching task, the deleted task and a tomorrow section with no matches must all
        // be absent.
        assertFalse(screen.has("result_${other.id}") || screen.has("result_${deleted.id}") || screen.has("section_tomorrow"))
        val texts = screen.texts()
        // Among dated matches, the past task is listed before the one five days ahead.
        assertTrue(texts.toString(), texts.indexOf("купить молоко") in 0 until texts.indexOf("молочный суп"))

        // A result opens the editor, so the rename must reach the repository.
        screen.click("result_${now.id}")
        screen.type("editor_title", "молоко и батон")
        screen.click("Save")
        screen.waitFor { runBlocking { screen.repository().findTask(now.id) }?.title == "молоко и батон" }
    }

    @Test
    fun noMatchShowsTheNoResultsTextAndClearingShowsThePrompt() {
        val screen = Screen()
        screen.create("позвонить", today)
        screen.openSearch()
        screen.type("search_field", "молоко")
        screen.waitFor { screen.has("search_no_results") }
        screen.click("search_clear")
        // Clearing the query brings the prompt back and removes the no-results text.
        assertTrue(screen.has("search_prompt") && !screen.has("search_no_results"))
    }
}
