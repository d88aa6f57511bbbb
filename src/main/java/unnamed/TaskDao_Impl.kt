/*
 * Reads and writes task rows in the `tasks` table through Room's connection API. Each suspend
 * method runs its SQL inside performSuspending: read-only and outside a transaction for queries,
 * writable inside a transaction for changes. insert instead uses the connection its caller already
 * holds. All three write adapters fill their statements through bindRecord, so the column lists of
 * the INSERT and UPDATE statements must stay in the order of its bind indexes. readRecord turns a
 * row back into an ItemRecord by column name, and some operations hand the wrapped connection to
 * TaskStoreAction or DispatchFunction with a mode number.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** Room's implementation of [TaskDao], written out by hand. */
class TaskDao_Impl(override val db: RoomDatabase) : TaskDao() {
    /**
     * OR ABORT makes a conflicting row fail the statement instead of replacing the stored row.
     * nullif(?, 0) sends an id of 0 as NULL, so a record built with id 0 gets its id from the
     * database, and insertAndReturnId hands that id back.
     */
    private val insertAdapter = object : EntityInsertAdapter<ItemRecord>() {
        override fun createQuery() =
            "INSERT OR ABORT INTO `tasks` (`id`,`title`,`dateEpochDay`,`timeMinuteOfDay`,`note`,`completed`," +
                "`createdAtEpochMillis`,`updatedAtEpochMillis`,`syncId`,`carriedFromEpochDay`,`calendarEventId`," +
                "`isGlobal`,`completedAtEpochMillis`,`deletedAtEpochMillis`) " +
                "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ItemRecord) = bindRecord(statement, entity)
    }

    /**
     * Writes every column of the row whose id matches the record's id; a record whose id is in no
     * row changes nothing.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<ItemRecord>() {
        override fun createQuery() =
            "UPDATE OR ABORT `tasks` SET `id` = ?,`title` = ?,`dateEpochDay` = ?,`timeMinuteOfDay` = ?,`note` = ?," +
                "`completed` = ?,`createdAtEpochMillis` = ?,`updatedAtEpochMillis` = ?,`syncId` = ?," +
                "`carriedFromEpochDay` = ?,`calendarEventId` = ?,`isGlobal` = ?,`completedAtEpochMillis` = ?," +
                "`deletedAtEpochMillis` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ItemRecord) {
            bindRecord(statement, entity)
            // Parameter 15 is the WHERE id, after the 14 SET values from bindRecord; the id is
            // bound both as the new value and as the key, so a row keeps its id.
            statement.bindLong(15, entity.id)
        }
    }

    /**
     * Room's upsert tries this plain INSERT for each record and, when it fails on a key conflict,
     * runs updateAdapter for that record instead.
     */
    private val upsertAdapter = EntityUpsertAdapter(
        object : EntityInsertAdapter<ItemRecord>() {
            override fun createQuery() =
                "INSERT INTO `tasks` (`id`,`title`,`dateEpochDay`,`timeMinuteOfDay`,`note`,`completed`," +
                    "`createdAtEpochMillis`,`updatedAtEpochMillis`,`syncId`,`carriedFromEpochDay`,`calendarEventId`," +
                    "`isGlobal`,`completedAtEpochMillis`,`deletedAtEpochMillis`) " +
                    "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: ItemRecord) = bindRecord(statement, entity)
        },
        updateAdapter,
    )

    /**
     * This method opens no connection or transaction of its own, so it runs as part of whatever
     * work the caller has open on that connection.
     */
    override fun insert(connection: SqlDriver, task: ItemRecord): Long = insertAdapter.insertAndReturnId(connection, task)

    /**
     * Only the first matching row is read; step() returns false when no row has the id, which
     * gives null.
     */
    override suspend fun findTask(id: Long): ItemRecord? = performSuspending(db, true, false) { connection ->
        val statement = SqlDriver(connection).prepareStatement("SELECT * FROM tasks WHERE id = ?")
        try {
            statement.bindLong(1, id)
            if (statement.step()) readRecord(statement) else null
        } finally {
            // Closed in finally, so the statement is released even when binding or reading throws.
            statement.close()
        }
    }

    override suspend fun save(task: ItemRecord) {
        performSuspending(db, false, true) { connection -> updateAdapter.handle(connection, task) }
    }

    override suspend fun upsertAll(tasks: List<ItemRecord>) {
        // Every record goes through one call inside a single write transaction, so a failure part
        // way leaves none of them written.
        performSuspending(db, false, true) { connection -> upsertAdapter.upsert(connection, tasks) }
    }

    override suspend fun softDelete(id: Long, nowMillis: Long): Int =
        performSuspending(db, false, true) { connection -> TaskStoreAction(2, nowMillis, id).invoke(SqlDriver(connection)) as Int }

    override suspend fun openTasksBetween(fromEpochDay: Long, toEpochDay: Long): List<ItemRecord> =
        performSuspending(db, true, false) { connection ->
            TaskStoreAction(4, fromEpochDay, toEpochDay).invoke(SqlDriver(connection)) as List<ItemRecord>
        }

    override suspend fun completedTasks(): List<ItemRecord> =
        performSuspending(db, true, false) { connection -> DispatchFunction(5).k(SqlDriver(connection)) as List<ItemRecord> }

    override suspend fun deleteAll() {
        // Mode 6 runs inside a write transaction, and nothing is returned.
        performSuspending(db, false, true) { connection -> DispatchFunction(6).k(SqlDriver(connection)) }
    }

    override suspend fun deleteLastUsedBefore(cutoffMillis: Long) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM tasks WHERE deletedAtEpochMillis IS NOT NULL AND deletedAtEpochMillis < ?")
            try {
                statement.bindLong(1, cutoffMillis)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun softDeleteCompletedBefore(cutoffMillis: Long, nowMillis: Long) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare(
                "UPDATE tasks SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ? " +
                    "WHERE completed = 1 AND deletedAtEpochMillis IS NULL AND completedAtEpochMillis < ?",
            )
            try {
                // Parameters 1 and 2 both take nowMillis, so the deletion and update stamps are
                // equal; parameter 3 is the cutoff, matching the order of the placeholders in the
                // SQL.
                statement.bindLong(1, nowMillis)
                statement.bindLong(2, nowMillis)
                statement.bindLong(3, cutoffMillis)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Fills parameters 1 to 14 in the column order of both INSERT lists and the UPDATE's SET list.
     * Booleans are stored as 1 or 0, and each nullable field is stored as SQL NULL when it is
     * null.
     */
    private fun bindRecord(statement: SQLiteStatement, entity: ItemRecord) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.dateEpochDay)
        statement.bindNullable(4, entity.timeMinuteOfDay?.toLong())
        if (entity.note == null) statement.bindNull(5) else statement.bindText(5, entity.note)
        statement.bindLong(6, if (entity.completed) 1 else 0)
        statement.bindLong(7, entity.createdAtEpochMillis)
        statement.bindLong(8, entity.updatedAtEpochMillis)
        statement.bindText(9, entity.syncId)
        statement.bindNullable(10, entity.carriedFromEpochDay)
        statement.bindNullable(11, entity.calendarEventId)
        statement.bindLong(12, if (entity.isGlobal) 1 else 0)
        statement.bindNullable(13, entity.completedAtEpochMillis)
        statement.bindNullable(14, entity.deletedAtEpochMillis)
    }

    private fun SQLiteStatement.bindNullable(index: Int, value: Long?) {
        if (value == null) bindNull(index) else bindLong(index, value)
    }

    /**
     * Columns are found by name, so the order of SELECT * does not matter. Nullable columns are
     * checked with isNull first, because getLong reads NULL as 0 rather than null. completed and
     * isGlobal count any non-zero value as true.
     */
    private fun readRecord(statement: SqlStatement): ItemRecord {
        fun column(name: String) = ResultKt.getColumnIndex(statement, name)
        fun longOrNull(name: String) = column(name).let { if (statement.isNull(it)) null else statement.getLong(it) }
        return ItemRecord(
            statement.getLong(column("id")),
            statement.getString(column("title")),
            statement.getLong(column("dateEpochDay")),
            longOrNull("timeMinuteOfDay")?.toInt(),
            column("note").let { if (statement.isNull(it)) null else statement.getString(it) },
            statement.getLong(column("completed")) != 0L,
            statement.getLong(column("createdAtEpochMillis")),
            statement.getLong(column("updatedAtEpochMillis")),
            statement.getString(column("syncId")),
            longOrNull("carriedFromEpochDay"),
            longOrNull("calendarEventId"),
            statement.getLong(column("isGlobal")) != 0L,
            longOrNull("completedAtEpochMillis"),
            longOrNull("deletedAtEpochMillis"),
        )
    }
}
