/*
 * Drives the completed-tasks and dateless ("global") screens through Screen: tasks are seeded or
 * read straight through the repository, the UI is clicked by test tag or text, and each step waits
 * until both the screen and the stored task agree. component, repository and today are getters, so
 * every access resolves against the current test's application. today comes from the app's own day
 * provider, so the test and the screens use the same day. tearDown closes every open Screen and
 * clears WorkManager's statics before the next test builds a new application.
 */
package com.obnotra.app

import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentImpl
import unnamed.GeneratedComponentOwner
import unnamed.TodayProviderImpl

/** The completed and global screens. */
@RunWith(RobolectricTestRunner::class)
class TaskListsTest {
    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentOwner).generatedComponent() as AppComponentImpl
    private val repository get() = component.taskRepositoryProvider.get()
    private val today: LocalDate get() = (component.todayProviderProvider.get() as TodayProviderImpl).todayState.value

    @After
    fun tearDown() = TestSupport.resetWorkManager()

    /**
     * Takes the latest emission of observeTasks and requires exactly one task with this id. The
     * repository still emits cleared tasks, with deletedAt set, so this also works after the clear
     * at the end of the first test.
     */
    private fun task(id: Long) = runBlocking { repository.observeTasks().first().single { it.id == id } }

    @Test
    fun completedTasksListShowOnTheirDayRestoreAndClear() {
        val done = runBlocking { repository.createTask("отчёт", today.minusDays(2), null, "", false).also { repository.setTaskCompleted(it.id, true) } }
        val other = runBlocking { repository.createTask("письмо", today, null, "", false).also { repository.setTaskCompleted(it.id, true) } }
        val screen = Screen()
        screen.click("menu")
        screen.click("drawer_nav_completed")
        // The list view shows every completed task whatever its date.
        screen.waitFor { screen.has("task_${done.id}") && screen.has("task_${other.id}") }

        screen.click("view_calendar")
        screen.waitFor { screen.has("marked_$today") }
        screen.click("day_$today")
        // Completed tasks sit on the day they were completed, not on their own date. done is dated
        // two days back but was completed today, so it shows under today and its own day shows the
        // empty message.
        screen.waitFor { screen.has("task_${other.id}") && screen.has("task_${done.id}") }
        // This keeps the earlier day inside the current month. On the 1st or 2nd of a month the
        // check is skipped.
        if (today.dayOfMonth > 2) {
            screen.click("day_${today.minusDays(2)}")
            screen.waitFor { screen.has("Nothing completed that day") && !screen.has("task_${done.id}") }
        }

        screen.click("view_list")
        screen.click("restore_${done.id}")
        screen.click("restore_day_today")
        // Restoring to today clears the completed flag and also moves the task's date to today.
        screen.waitFor { task(done.id).let { !it.completed && it.date == today } }
        screen.click("menu")
        screen.click("drawer_nav_today")
        screen.waitFor { screen.has("task_${done.id}") }

        screen.click("menu")
        screen.click("drawer_nav_completed")
        screen.waitFor { !screen.has("screen_today") } // the day list's own header action is gone
        screen.click("header_action")
        screen.click("clear_confirm")
        // Clearing removes the tasks from the list but keeps their rows, with deletedAt set.
        screen.waitFor { screen.has("completed_empty") && task(other.id).deletedAt != null }
    }

    @Test
    fun globalTasksShowWithoutADateAndTheEmptyStateWhenNone() {
        val screen = Screen()
        screen.click("menu")
        screen.click("drawer_nav_global")
        // Asserted without waiting, because the Screen constructor has already settled the first
        // frames.
        assertTrue(screen.has("global_empty"))
        screen.click("global_add")
        screen.type("editor_title", "прочитать книгу")
        screen.click("Save")
        screen.waitFor { screen.has("прочитать книгу") && !screen.has("global_empty") }
        val book = runBlocking { repository.observeTasks().first().single { it.title == "прочитать книгу" } }
        assertTrue(book.isGlobal)

        screen.click("move_${book.id}")
        screen.click("restore_day_today")
        // Moving a dateless task to today gives it a date, so it leaves the global list and the
        // empty state returns.
        screen.waitFor { task(book.id).let { !it.isGlobal && it.date == today } && screen.has("global_empty") }
    }
}
