/*
 * Defines the agenda's rows, sections and summary, together with the orderings and collection
 * helpers used to build them.
 */
package unnamed

import com.obnotra.app.domain.model.Task

/** Which part of the agenda a row belongs to. */
enum class TaskCategory { TODAY, OVERDUE, DATE_LESS }

/** How much of the agenda a notification shows: only the counts, or the rows as well. */
enum class SummaryMode { COUNT_ONLY, ROWS }

/** One line of an agenda: a task title ("☐ title") or a section header. */
data class AgendaRow(@JvmField val text: String, @JvmField val category: TaskCategory, @JvmField val header: Boolean)

/** A titled group of tasks in an agenda. */
class AgendaSection(@JvmField val title: String, @JvmField val category: TaskCategory, @JvmField val tasks: List<*>)

/**
 * What a notification shows of the open tasks: the counts, the first two titles, the rows
 * (at most six) and how many open tasks have no row.
 */
data class AgendaSummary(
    @JvmField val taskCount: Int,
    @JvmField val today: Int,
    @JvmField val overdue: Int,
    @JvmField val dateless: Int,
    @JvmField val preview: List<*>,
    @JvmField val rows: List<*>,
    @JvmField val hidden: Int,
)

/** An order of tasks. */
fun interface TaskComparator : Comparator<Any?>

/**
 * Both comparators cast their arguments to Task, so any other element throws ClassCastException.
 * In DATED, a 09:00 task sorts before an untimed task on the same day, because false sorts before
 * true for time == null. Creation time and then id break any remaining ties.
 */
object TaskComparators {
    /** Dated tasks: by day, then time (untimed last), then creation. */
    @JvmField
    val DATED = TaskComparator { a, b ->
        compareValuesBy(a as Task, b as Task, { it.date }, { it.time == null }, { it.time }, { it.createdAt }, { it.id })
    }

    /** Dateless tasks: oldest first. */
    @JvmField
    val UNDATED = TaskComparator { a, b -> compareValuesBy(a as Task, b as Task, { it.createdAt }, { it.id }) }

    /**
     * These are the same comparator instances as above, under other names.
     */
    @JvmField val DATED_ORDER = DATED

    @JvmField val GLOBAL_ORDER = UNDATED
}

/**
 * sizeOrDefault returns the exact size for a list or set, for example 3 for a three-item list. For
 * an iterable that is not a Collection it returns the default.
 */
object CollectionSizes {
    /** The size of a collection, or [default] for another iterable. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object MutableCollections {
    @JvmStatic
    fun addAll(target: MutableCollection<Any?>, items: Iterable<Any?>): Boolean = target.addAll(items)
}
