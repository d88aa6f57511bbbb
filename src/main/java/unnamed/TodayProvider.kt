/*
 * TodayProviderImpl keeps the current date in a MutableStateFlow that starts at the device's date
 * when the object is made. refreshAt replaces that date and collectors receive the new one;
 * setting the same date again emits nothing.
 */
package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds today's date for the program; the midnight job, the boot receiver and the activity move it on. */
interface TodayProvider {
    fun refreshAt(date: LocalDate)
}

class TodayProviderImpl : TodayProvider {
    @JvmField
    val todayState = MutableStateFlow(LocalDate.now())

    override fun refreshAt(date: LocalDate) {
        todayState.value = date
    }
}

/** What DateRefresher works on: the tasks and the selected (today's) date. */
class DateState(@JvmField val repository: TaskRepository, @JvmField val selection: TodayProvider)
