/*
 * Drives the day list through the real activity under Robolectric. Each test builds a Screen and
 * changes tasks through the UI or through the repository from the app's generated component. It
 * then polls with waitFor until the stored tasks and the shown nodes agree, because saving and
 * recomposition both finish asynchronously. The add and tasks helpers are extensions on Screen, so
 * they reach the activity and the repository that screen runs on.
 */
package com.obnotra.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
import java.time.LocalTime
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppComponentImpl
import unnamed.GeneratedComponentOwner
import unnamed.SettingsKeys

@RunWith(RobolectricTestRunner::class)
class DayListTest {
    @After
    fun tearDown() = TestSupport.resetWorkManager()

    /**
     * Blocks the test thread for the first emission of observeTasks, which is a snapshot of the
     * stored tasks at that moment. It is called again inside each waitFor condition so that every
     * poll sees fresh data.
     */
    private fun Screen.tasks() = runBlocking {
        ((activity.application as GeneratedComponentOwner).generatedComponent() as AppComponentImpl).taskRepositoryProvider.get().observeTasks().first()
    }

    /** Adds a task through the editor: the add row, the title, the day option and the time dialog. */
    private fun Screen.add(title: String, option: String, hour: Int) {
        // The editor is opened from the add row and given its title before the day option and the
        // time dialog are set. Save comes last and stores everything at once.
        click("add_task")
        type("editor_title", title)
        click("option_$option")
        click("picker_Time")
        // The hour is padded to two digits, so 7 becomes "07" and 15 stays "15". The minute is
        // always "30", so hour 9 gives 09:30.
        type("time_hour", hour.toString().padStart(2, '0'))
        type("time_minute", "30")
        click("time_ok")
        click("Save")
    }

    @Test
    fun tasksAddedThroughTheEditorShowInTheirDaysInTimeOrder() {
        val screen = Screen()
        // The 15:30 task is added before the 07:30 one, so the order check below tests sorting by
        // time and not insertion order.
        screen.add("встреча", "today", 15)
        screen.add("зарядка", "today", 7)
        screen.add("врач", "tomorrow", 9)
        val today = LocalDate.now()
        // Waits for both the repository count and the shown titles, since either can lag behind
        // the last Save.
        screen.waitFor { screen.tasks().size == 3 && screen.has("встреча") && screen.has("зарядка") }
        val titles = screen.texts()
        // indexOf gives -1 for a missing title, so the range check proves that both titles are
        // present and that the 07:30 one comes first. Positions 2 and 5 pass; -1 fails.
        assertTrue(titles.toString(), titles.indexOf("зарядка") in 0 until titles.indexOf("встреча"))
        // The tomorrow task is stored but must not appear in today's list.
        assertFalse(titles.contains("врач"))
        val tomorrow = screen.tasks().single { it.title == "врач" }
        // The tomorrow option gives today plus one day, and hour 9 with the fixed minute gives
        // 09:30.
        assertEquals(today.plusDays(1), tomorrow.date)
        assertEquals(LocalTime.of(9, 30), tomorrow.time)
    }

    @Test
    fun completedRowsFollowTheShowCompletedSetting() = runBlocking {
        // The task is created and completed before the Screen exists, so the very first
        // composition already has a completed row to show or hide.
        val component = (RuntimeEnvironment.getApplication() as TodiApplication).generatedComponent() as AppComponentImpl
        val repository = component.taskRepositoryProvider.get()
        val done = repository.createTask("полить цветы", LocalDate.now(), null, "", false)
        repository.setTaskCompleted(done.id, true)
        val screen = Screen()
        screen.waitFor { screen.has("task_${done.id}") }
        // The row has to disappear and come back as SHOW_COMPLETED flips. Each step waits because
        // the setting reaches the list asynchronously.
        component.settingsKeysProvider.get().update(SettingsKeys.SHOW_COMPLETED, false)
        screen.waitFor { !screen.has("task_${done.id}") }
        component.settingsKeysProvider.get().update(SettingsKeys.SHOW_COMPLETED, true)
        screen.waitFor { screen.has("task_${done.id}") }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneLongTitlesKeepTheRowsWidthAndTheActions() {
        val screen = Screen()
        val titles = listOf("позвонить бабушке", "записаться к стоматологу", "забрать посылку")
        for (title in titles) screen.add(title, "today", 10)
        screen.waitFor { titles.all(screen::has) }
        // Each long title may wrap to at most two lines.
        for (title in titles) assertTrue(title, screen.lineCount(title) <= 2)
        // Every row keeps its tomorrow, move and delete actions next to the long titles.
        for (task in screen.tasks()) assertTrue(screen.has("tomorrow_${task.id}") && screen.has("move_${task.id}") && screen.has("delete_${task.id}"))
    }

    @Test
    fun anEmptyTitleCannotBeSaved() {
        val screen = Screen()
        screen.click("add_task")
        // Save stays disabled both for an empty title and for a whitespace-only one.
        assertFalse(screen.enabled("Save"))
        screen.type("editor_title", "   ")
        assertFalse(screen.enabled("Save"))
    }

    @Test
    fun aTaskIsEditedCompletedMovedAndDeleted() {
        val screen = Screen()
        screen.add("купить хлеб", "today", 10)
        screen.add("позвонить", "today", 11)
        val bread = screen.tasks().single { it.title == "купить хлеб" }
        screen.click("task_${bread.id}")
        screen.type("editor_title", "купить молоко")
        // clear_time removes the chosen time, which the wait below checks as time == null.
        screen.click("clear_time")
        screen.click("Save")
        screen.waitFor { screen.tasks().single { it.id == bread.id }.let { it.title == "купить молоко" && it.time == null } }

        // The done action toggles: the first click completes the task and the second reopens it.
        // "done" is found on screen only while the task is complete.
        screen.click("done_${bread.id}")
        screen.waitFor { screen.tasks().single { it.id == bread.id }.completed && screen.has("done") }
        screen.click("done_${bread.id}")
        screen.waitFor { !screen.tasks().single { it.id == bread.id }.completed && !screen.has("done") }

        val call = screen.tasks().single { it.title == "позвонить" }
        // Moving to tomorrow sets the date to today plus one and drops the row from today's list.
        screen.click("tomorrow_${call.id}")
        screen.waitFor { screen.tasks().single { it.id == call.id }.date == LocalDate.now().plusDays(1) && !screen.has("task_${call.id}") }

        // Deleting keeps the task in observeTasks with deletedAt set, which is why single still
        // finds it, while its row leaves the list.
        screen.click("delete_${bread.id}")
        screen.waitFor { screen.tasks().single { it.id == bread.id }.deletedAt != null && !screen.has("task_${bread.id}") }
    }
}
