/*
 * Converts between Task models and ItemRecord rows and reads and writes them through the DAO. Some
 * writes run a connection lambda through DbCalls.perform. Others load a row with findTask, copy it
 * with changed fields and save it. Each update stamps updatedAtEpochMillis with nowMillis. The
 * observe methods build flows on the "tasks" table and map each emitted row list to models.
 */
package unnamed

import com.obnotra.app.domain.model.Task
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TaskRepository(val dao: TaskDao) {
    suspend fun createTask(
        title: String,
        date: LocalDate,
        time: LocalTime?,
        notes: String,
        allDay: Boolean,
    ): Task {
        val now = Instant.now()
        val task = ItemRecord(
            title = title,
            dateEpochDay = date.toEpochDay(),
            timeMinuteOfDay = if (allDay) null else time?.let { it.hour * 60 + it.minute },
            note = notes,
            completed = false,
            createdAtEpochMillis = now.toEpochMilli(),
            updatedAtEpochMillis = now.toEpochMilli(),
            syncId = UUID.randomUUID().toString().replace("-", ""),
            isGlobal = allDay,
        )
        val newId =
            DbCalls.perform(dao.db, false, true) { connection ->
                dao.insert(connection, task)
            }
        // The record was built without an id, so the id from the insert is copied in here.
        return task.copy(id = newId).toTaskModel()
    }

    suspend fun setDueDate(id: Long, dueAt: Instant?): Any? {
        val dueAtMillis = dueAt?.toEpochMilli()
        return DbCalls.perform(dao.db, false, true) { connection ->
            markDue(connection, dueAtMillis, nowMillis(), id)
        }
    }

    suspend fun findTask(id: Long): Task? = dao.findTask(id)?.toTaskModel()

    suspend fun updateTaskDate(id: Long, date: LocalDate) {
        // An unknown id returns without doing anything.
        val task = dao.findTask(id) ?: return
        // Changing the date clears isGlobal, so a task created as all-day stops being marked
        // all-day.
        val updated = task.copy(dateEpochDay = date.toEpochDay(), updatedAtEpochMillis = nowMillis(), isGlobal = false)
        dao.save(updated)
    }

    fun observeTasks(): Flow<List<Task>> =
        QueryFlowHelpers.x(dao.db, arrayOf("tasks")) { connection -> queryTasks(connection) }
            .map { rows -> rows.map(ItemRecord::toTaskModel) }

    fun observeActiveTasks(): Flow<List<Task>> =
        QueryFlowHelpers.x(dao.db, arrayOf("tasks")) { connection -> queryActiveTasks(connection) }
            .map { rows -> rows.map(ItemRecord::toTaskModel) }

    suspend fun syncTasks(tasks: List<Task>) {
        val rows = tasks.map { it.toItemRecord() }
        DrawerEntries.G(dao.db) { dao.upsertAll(rows) }
    }

    suspend fun rescheduleTask(id: Long, date: LocalDate) {
        val task = dao.findTask(id) ?: return
        // Unlike updateTaskDate, this also reopens the task and clears its completion time.
        val updated = task.copy(
            dateEpochDay = date.toEpochDay(),
            completed = false,
            updatedAtEpochMillis = nowMillis(),
            isGlobal = false,
            completedAtEpochMillis = null,
        )
        dao.save(updated)
    }

    suspend fun recordEvent(id: Long, completedAt: Long?) {
        val now = nowMillis()
        DbCalls.perform(dao.db, false, true) { connection ->
            markEvent(connection, completedAt, now, id)
        }
    }

    suspend fun setTaskCompleted(id: Long, completed: Boolean) {
        val task = dao.findTask(id) ?: return
        dao.save(
            task.copy(
                completed = completed,
                completedAtEpochMillis = if (completed) nowMillis() else null,
                updatedAtEpochMillis = nowMillis(),
            ),
        )
    }

    companion object {
        /**
         * Wall-clock epoch milliseconds, used for every timestamp in this class.
         */
        fun nowMillis(): Long = Instant.now().toEpochMilli()
    }
}
