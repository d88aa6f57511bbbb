package unnamed

import com.obnotra.app.domain.model.Task
import java.time.LocalDate

/** One day's tasks in a list of day sections. */
data class Section(@JvmField val date: LocalDate, @JvmField val items: List<Task>)

/** A mutable count (kotlin's Ref.IntRef) while tasks are counted per day. */
class CountHolder {
    @JvmField
    var holidays: Int = 0
}

object ListSorting {
    /** Tasks by day, then time (untimed first), then id. */
    @JvmField
    val comparator: Comparator<Any?> = compareBy<Any?>({ (it as Task).date }, { (it as Task).time }, { (it as Task).id })
}
