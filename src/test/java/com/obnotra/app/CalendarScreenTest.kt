/*
 * Drives the calendar screen through Screen, using tag and text lookups, and checks the outcome in
 * the task repository of the screen's own application component. The wide test, under a 1000dp by
 * 700dp configuration, opens the calendar from the navigation rail and works with the list of a
 * chosen day. The narrow test opens it from the bottom bar, pages months and moves a task to
 * today. Tasks are created straight through the repository, and checks read a snapshot of its task
 * flow, so each wait repeats until the database reflects the click.
 */
package com.obnotra.app

import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppComponentImpl
import unnamed.GeneratedComponentOwner

@RunWith(RobolectricTestRunner::class)
class CalendarScreenTest {
    @After
    fun tearDown() = TestSupport.resetWorkManager()

    private val today = LocalDate.now()

    /** A day of this month other than today. */
    private val day = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)

    /**
     * Taken from the activity's application, so the test reads the same database the screen
     * writes.
     */
    private fun Screen.repository() =
        ((activity.application as GeneratedComponentOwner).generatedComponent() as AppComponentImpl).taskRepositoryProvider.get()

    /**
     * Takes only the first value of observeTasks, a snapshot of the current tasks; soft-deleted
     * ones are included, since deletedAt is read from it below.
     */
    private fun Screen.tasks() = runBlocking { repository().observeTasks().first() }

    private fun Screen.task(title: String) = tasks().single { it.title == title }

    private fun Screen.create(title: String, date: LocalDate) = runBlocking { repository().createTask(title, date, null, "", false) }

    @Test
    @Config(qualifiers = "w1000dp-h700dp")
    fun wideCalendarMarksDaysListsTheChosenDayAndItsActionsWork() {
        val screen = Screen()
        screen.create("купить хлеб", day)
        screen.create("позвонить", day)
        screen.create("врач", today)
        screen.click("rail_calendar")
        screen.waitFor { screen.has("marked_$day") && screen.has("marked_$today") }
        // A day with no task: the month's last day, or the 3rd when the last day is today or the
        // chosen day; e.g. with today the 31st and the chosen day the 30th, the 3rd is used.
        val empty = YearMonth.from(today).atEndOfMonth().takeIf { it != today && it != day } ?: YearMonth.from(today).atDay(3)
        assertFalse(screen.has("marked_$empty"))

        screen.click("day_$day")
        screen.waitFor { screen.has("купить хлеб") && screen.has("позвонить") && !screen.has("врач") }
        assertTrue(screen.has("day_list") && screen.has("day_close"))
        val bread = screen.task("купить хлеб")
        val call = screen.task("позвонить")

        screen.click("done_${bread.id}")
        screen.waitFor { screen.task("купить хлеб").completed }
        screen.click("task_${call.id}")
        screen.type("editor_title", "позвонить маме")
        screen.click("Save")
        screen.waitFor { screen.has("позвонить маме") }
        screen.click("tomorrow_${call.id}")
        // Moving a task to tomorrow takes it out of the chosen day's list, so its row disappears
        // while the repository shows the new date.
        screen.waitFor { screen.task("позвонить маме").date == today.plusDays(1) && !screen.has("task_${call.id}") }
        screen.click("delete_${bread.id}")
        screen.waitFor { screen.task("купить хлеб").deletedAt != null && !screen.has("task_${bread.id}") }

        screen.click("add_task")
        screen.type("editor_title", "новая")
        screen.click("Save")
        screen.waitFor { screen.tasks().any { it.title == "новая" } }
        // A task added from an open day's list takes that day's date, not today's.
        assertEquals(day, screen.task("новая").date)
    }

    @Test
    fun narrowCalendarChangesMonthsAndMovesAChosenDaysTaskToToday() {
        val screen = Screen()
        val task = screen.create("врач", day)
        screen.click("bar_calendar")
        val month = YearMonth.from(today)
        screen.click("month_next")
        assertTrue(screen.has("month_${month.plusMonths(1)}"))
        // The today button returns the pager to the current month after it was moved ahead.
        screen.click("calendar_today")
        assertTrue(screen.has("month_$month"))

        screen.waitFor { screen.has("marked_$day") }
        screen.click("day_$day")
        screen.waitFor { screen.has("task_${task.id}") }
        screen.click("move_${task.id}")
        screen.click("restore_day_today")
        // The today option changes the task's date to today, which takes it off the chosen day's
        // list.
        screen.waitFor { screen.task("врач").date == today && !screen.has("task_${task.id}") }
    }
}
