package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.first

class DateRefresher(
    private val settings: SettingsSource,
    private val state: DateState,
) {
    // no-op when the setting is off; otherwise runs the dated write for the selected date in a transaction
    suspend fun refreshDate() {
        val cfg = (settings as SettingsKeys).settings.first()
        // When the setting is off, nothing beyond the settings flow is read.
        if (!cfg.carryOverEnabled) return
        val repository = state.repository
        val selected: LocalDate = (state.selection as TodayProviderImpl).todayState.value
        val dao = repository.dao
        // The selected date, not necessarily the current one, is what gets written as an epoch
        // day.
        val todayEpochDay = selected.toEpochDay()
        val now = TaskRepository.nowMillis()
        DbCalls.perform(dao.db, false, true, TaskStoreAction(3, todayEpochDay, now))
    }
}
