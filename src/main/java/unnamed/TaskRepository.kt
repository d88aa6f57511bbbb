package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TaskRepository(private val database: TaskDao) {
    suspend fun createTask(
        title: String,
        date: LocalDate,
        time: LocalTime?,
        notes: String,
        allDay: Boolean,
    ): TaskSummary {
        val now = Instant.now()
        val task = ItemRecord(
            title = title,
            dueDate = date.toEpochDay(),
            dueTimeMinutes = if (allDay) null else time?.let { it.hour * 60 + it.minute },
            notes = notes,
            completed = false,
            createdAt = now.toEpochMilli(),
            updatedAt = now.toEpochMilli(),
            providerId = UUID.randomUUID().toString().replace("-", ""),
            allDay = allDay,
        )
        val newId =
            ol.H(database.db, false, true) { connection ->
                database.insert(connection, task)
            }
        // The row id returned by the insert is set on the returned copy.
        return task.copy(id = newId).toTaskModel()
    }

    suspend fun setDueDate(dueAt: Instant?): Any? {
        val dueAtMillis = dueAt?.toEpochMilli()
        return ol.H(database.db, false, true) { connection ->
            markCompleted(connection, dueAtMillis)
        }
    }

    suspend fun findTask(id: Long): TaskSummary? = database.findTask(id)?.toTaskModel()

    suspend fun updateTaskDate(id: Long, date: LocalDate) {
        // An unknown id is ignored without error.
        val task = database.findTask(id) ?: return
        // This clears the all-day flag but leaves any stored time and the completion state
        // unchanged.
        val updated = task.copy(dueDate = date.toEpochDay(), updatedAt = nowMillis(), allDay = false)
        database.save(updated)
    }

    fun observeTasks(): Flow<List<TaskSummary>> =
        fz2.x(database.db, arrayOf("tasks")) { connection -> queryTasks(connection) }
            .map { rows -> rows.map(ItemRecord::toTaskModel) }

    fun observeActiveTasks(): Flow<List<TaskSummary>> =
        fz2.x(database.db, arrayOf("tasks")) { connection -> queryActiveTasks(connection) }
            .map { rows -> rows.map(ItemRecord::toTaskModel) }

    suspend fun syncTasks(tasks: List<EventTask>) {
        val rows = tasks.map { it.toModel().toItemRecord() }
        ol.G(database.db) { database.upsertAll(rows) }
    }

    suspend fun rescheduleTask(id: Long, date: LocalDate) {
        val task = database.findTask(id) ?: return
        // Unlike updateTaskDate, rescheduling also reopens the task and clears completedAt.
        val updated = task.copy(
            dueDate = date.toEpochDay(),
            completed = false,
            updatedAt = nowMillis(),
            allDay = false,
            completedAt = null,
        )
        database.save(updated)
    }

    suspend fun recordEvent(id: Long, completedAt: Long?) {
        // The timestamp is taken once, before the write starts.
        val now = nowMillis()
        ol.H(database.db, false, true) { connection ->
            markEvent(connection, completedAt, now, id)
        }
    }

    suspend fun setTaskCompleted(id: Long, completed: Boolean) {
        val task = database.findTask(id) ?: return
        database.save(
            task.copy(
                completed = completed,
                completedAt = if (completed) nowMillis() else null,
                updatedAt = nowMillis(),
            ),
        )
    }

    private fun nowMillis(): Long = Instant.now().toEpochMilli()
}
