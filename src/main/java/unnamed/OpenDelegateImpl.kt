package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The `tasks` schema at version 4, as Room generates it for AppDatabase. */
class OpenDelegateImpl(private val db: BaseDatabase) : OpenDelegate(4, IDENTITY_HASH, IDENTITY_HASH) {
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_TASKS)
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `tasks`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {}

    override fun onPostMigrate(connection: SQLiteConnection) {}

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns = linkedMapOf(
            column("id", "INTEGER", true, 1),
            column("title", "TEXT", true),
            column("dateEpochDay", "INTEGER", true),
            column("timeMinuteOfDay", "INTEGER", false),
            column("note", "TEXT", false),
            column("completed", "INTEGER", true),
            column("createdAtEpochMillis", "INTEGER", true),
            column("updatedAtEpochMillis", "INTEGER", true),
            column("syncId", "TEXT", true),
            column("carriedFromEpochDay", "INTEGER", false),
            column("calendarEventId", "INTEGER", false),
            column("isGlobal", "INTEGER", true),
            column("completedAtEpochMillis", "INTEGER", false),
            column("deletedAtEpochMillis", "INTEGER", false),
        )
        val expected = TableInfo("tasks", columns, LinkedHashSet(), LinkedHashSet())
        val existing = TableInfo.read(connection, "tasks")
        return if (expected == existing) {
            RoomOpenDelegate.ValidationResult(true, null)
        } else {
            RoomOpenDelegate.ValidationResult(false, "tasks(ItemRecord).\n Expected:\n$expected\n Found:\n$existing")
        }
    }

    private fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int = 0) =
        name to TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY)

    companion object {
        const val IDENTITY_HASH = "4a6f0d8c2b1e9f37a5c4d2e1b0f9a8c7"
        const val CREATE_TASKS =
            "CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, " +
                "`dateEpochDay` INTEGER NOT NULL, `timeMinuteOfDay` INTEGER, `note` TEXT, `completed` INTEGER NOT NULL, " +
                "`createdAtEpochMillis` INTEGER NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, `syncId` TEXT NOT NULL, " +
                "`carriedFromEpochDay` INTEGER, `calendarEventId` INTEGER, `isGlobal` INTEGER NOT NULL, " +
                "`completedAtEpochMillis` INTEGER, `deletedAtEpochMillis` INTEGER)"
    }
}
