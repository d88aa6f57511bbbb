package unnamed

import androidx.room.RoomDatabase

/** The DAO of the `tasks` table; [TaskDao_Impl] is its Room implementation. */
abstract class TaskDao {
    abstract val db: RoomDatabase

    /** Inserts on a connection that the caller already holds and returns the new row id. */
    abstract fun insert(connection: SqlDriver, task: ItemRecord): Long

    abstract suspend fun findTask(id: Long): ItemRecord?

    abstract suspend fun save(task: ItemRecord)

    abstract suspend fun upsertAll(tasks: List<ItemRecord>)

    /** Soft-deletes one task; the number of rows changed. */
    abstract suspend fun softDelete(id: Long, nowMillis: Long): Int

    /** Open dated tasks in the day range, both ends included. */
    abstract suspend fun openTasksBetween(fromEpochDay: Long, toEpochDay: Long): List<ItemRecord>

    abstract suspend fun completedTasks(): List<ItemRecord>

    abstract suspend fun deleteAll()

    /** Removes for good the tasks soft-deleted before the cutoff. */
    abstract suspend fun deleteLastUsedBefore(cutoffMillis: Long)

    /** Soft-deletes the completed tasks completed before the cutoff. */
    abstract suspend fun softDeleteCompletedBefore(cutoffMillis: Long, nowMillis: Long)
}

/** Every row, soft-deleted ones included. */
fun queryTasks(connection: SqlDriver): List<ItemRecord> = DispatchFunction(7).k(connection) as List<ItemRecord>

/** Open global tasks that are not deleted. */
fun queryActiveTasks(connection: SqlDriver): List<ItemRecord> = DispatchFunction(8).k(connection) as List<ItemRecord>

/** Soft-deletes every completed task at [deletedAtMillis] ("clear completed"). */
fun markCompleted(connection: SqlDriver, deletedAtMillis: Long?): Int {
    val statement = connection.prepareStatement(
        "UPDATE tasks SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? WHERE completed = 1 AND deletedAtEpochMillis IS NULL",
    )
    try {
        val now = deletedAtMillis ?: System.currentTimeMillis()
        statement.bindLong(1, now)
        statement.bindLong(2, now)
        statement.step()
        return ItemMapper.getChanges(connection)
    } finally {
        statement.close()
    }
}

/** Records the calendar event of a task, or clears it with null. */
fun markEvent(connection: SqlDriver, eventId: Long?, nowMillis: Long, id: Long) {
    val statement = connection.prepareStatement(
        "UPDATE tasks SET calendarEventId = ?, updatedAtEpochMillis = ? WHERE id = ?",
    )
    try {
        if (eventId == null) statement.bindNull(1) else statement.bindLong(1, eventId)
        statement.bindLong(2, nowMillis)
        statement.bindLong(3, id)
        statement.step()
    } finally {
        statement.close()
    }
}
