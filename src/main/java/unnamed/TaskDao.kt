/*
 * Declares the tasks DAO and adds connection-level helpers that run raw SQL on a SqlDriver the
 * caller already holds. markDue and markEvent each prepare one UPDATE, bind by position, step once
 * and close the statement in finally. markDue then reads the changed-row count from the same
 * connection. Both stamp updatedAtEpochMillis with the caller's nowMillis.
 */
package unnamed

import androidx.room.RoomDatabase
import java.time.Instant
import java.time.ZoneId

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

/**
 * Sets the due day and time of one task from [dueAtMillis] in the device's zone; null leaves the
 * task without a date (global) and without a time. The number of rows changed.
 */
fun markDue(connection: SqlDriver, dueAtMillis: Long?, nowMillis: Long, id: Long): Int {
    // The instant is placed in the device's zone, so the stored day and minute depend on where the
    // code runs: an instant that is 14:35 local becomes minute 875.
    val due = dueAtMillis?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()) }
    // COALESCE keeps the stored day when parameter 1 is null, so a null due keeps dateEpochDay,
    // clears timeMinuteOfDay and sets isGlobal to 1.
    val statement = connection.prepareStatement(
        "UPDATE tasks SET dateEpochDay = COALESCE(?, dateEpochDay), timeMinuteOfDay = ?, isGlobal = ?, updatedAtEpochMillis = ? WHERE id = ?",
    )
    try {
        if (due == null) statement.bindNull(1) else statement.bindLong(1, due.toLocalDate().toEpochDay())
        // Seconds are dropped: 09:07:59 stores 9 × 60 + 7 = 547.
        if (due == null) statement.bindNull(2) else statement.bindLong(2, (due.hour * 60 + due.minute).toLong())
        statement.bindLong(3, if (due == null) 1 else 0)
        statement.bindLong(4, nowMillis)
        statement.bindLong(5, id)
        statement.step()
        // Read on the same connection right after the step, before the statement closes.
        return ItemMapper.getChanges(connection)
    } finally {
        // Runs even when binding or stepping throws, so the statement is always released.
        statement.close()
    }
}

/** Records the calendar event of a task, or clears it with null. */
fun markEvent(connection: SqlDriver, eventId: Long?, nowMillis: Long, id: Long) {
    val statement = connection.prepareStatement(
        "UPDATE tasks SET calendarEventId = ?, updatedAtEpochMillis = ? WHERE id = ?",
    )
    try {
        // Parameter indexes start at 1 and follow the placeholders: event, timestamp, then id.
        if (eventId == null) statement.bindNull(1) else statement.bindLong(1, eventId)
        statement.bindLong(2, nowMillis)
        statement.bindLong(3, id)
        statement.step()
    } finally {
        statement.close()
    }
}
