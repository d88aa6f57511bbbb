/*
 * Unit tests for PolicyType.buildAgenda and buildDatelessAgenda, checked on the rows shown, the
 * section headers, the counts and the number of hidden tasks. task() builds Tasks with increasing
 * ids, and rows() reads the text of every row, headers included. SummaryMode.ROWS fills rows;
 * COUNT_ONLY gives only counts.
 */
package unnamed

import com.obnotra.app.domain.model.Task
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AgendaTest {
    private val day = LocalDate.of(2026, 12, 15)
    private var next = 1L

    /**
     * Each call takes the next id. Its creation and update instants equal the id in seconds, so
     * later tasks are newer.
     */
    private fun task(title: String, date: LocalDate = day, time: LocalTime? = null, completed: Boolean = false) = next++.let { id ->
        Task(id, title, date, time, null, completed, Instant.ofEpochSecond(id), Instant.ofEpochSecond(id), "s$id", null, null, false, null, null)
    }

    private fun rows(summary: AgendaSummary) = summary.rows.map { (it as AgendaRow).text }

    @Test
    fun sectionsShareSixRowsAndTheRestIsHidden() {
        val today = (1..5).map { task("t$it", time = LocalTime.of(8, it)) }
        val overdue = (1..4).map { task("o$it", day.minusDays(1)) }
        val summary = PolicyType.buildAgenda(today, overdue, listOf(task("done", completed = true)), "O:", "G:", SummaryMode.ROWS)
        // with one section left over for the overdue tasks, today keeps four rows
        assertEquals(listOf("☐ t1", "☐ t2", "☐ t3", "☐ t4", "O:", "☐ o1"), rows(summary))
        // taskCount 9 counts five today tasks plus four overdue ones. The completed task in the
        // third list adds nothing to it or to dateless.
        assertEquals(9, summary.taskCount)
        assertEquals(0, summary.dateless)
        // Hidden is 9 tasks minus the 5 task rows shown: t5 and o2 to o4.
        assertEquals(4, summary.hidden)
        assertEquals(listOf("t1", "t2"), summary.preview.map { (it as AgendaRow).text })
    }

    @Test
    fun withoutTodayTheSectionsSplitTheRows() {
        val overdue = (1..5).map { task("o$it", day.minusDays(it.toLong())) }
        val dateless = (1..3).map { task("g$it") }
        val summary = PolicyType.buildAgenda(emptyList<Task>(), overdue, dateless, "O:", "G:", SummaryMode.ROWS)
        // o1 is one day overdue and o5 five days, and the oldest come first. Three overdue rows
        // plus two headers and g1 fill six rows. o2, o1, g2 and g3 are hidden.
        assertEquals(listOf("O:", "☐ o5", "☐ o4", "☐ o3", "G:", "☐ g1"), rows(summary))
        assertEquals(4, summary.hidden)
    }

    @Test
    fun countOnlyGivesCountsAndNoRows() {
        val summary = PolicyType.buildAgenda(listOf(task("t")), listOf(task("o")), emptyList<Task>(), "O:", "G:", SummaryMode.COUNT_ONLY)
        assertTrue(summary.rows.isEmpty())
        // The counts are taskCount, today, overdue and dateless. An empty third list makes
        // dateless 0.
        assertEquals(listOf(2, 1, 1, 0), listOf(summary.taskCount, summary.today, summary.overdue, summary.dateless))
    }

    @Test
    fun datelessAgendaShowsAtMostSixOpenTasks() {
        val tasks = (1..8).map { task("g$it") } + task("done", completed = true)
        val summary = PolicyType.buildDatelessAgenda(tasks, SummaryMode.ROWS)
        // The completed task is left out. Eight open tasks give six rows and two hidden.
        assertEquals((1..6).map { "☐ g$it" }, rows(summary))
        assertEquals(8, summary.dateless)
        assertEquals(2, summary.hidden)
    }
}
