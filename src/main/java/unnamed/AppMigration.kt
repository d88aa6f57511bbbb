/*
 * Runs AppDatabase's schema steps. Tag 10, 11 or 12 selects the 1→2, 2→3 or 3→4 step, and every
 * step only adds columns to the tasks table.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * AppDatabase's migrations; [tag] picks the step. Version 1 held id, title, dateEpochDay,
 * timeMinuteOfDay, note, completed, createdAtEpochMillis, updatedAtEpochMillis and syncId.
 */
class AppMigration(startVersion: Int, endVersion: Int, private val tag: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // An unknown tag throws IllegalStateException, and the migration fails.
        when (tag) {
            // 1 -> 2: carry-over and completion times
            10 -> {
                connection.execSQL("ALTER TABLE `tasks` ADD COLUMN `carriedFromEpochDay` INTEGER")
                connection.execSQL("ALTER TABLE `tasks` ADD COLUMN `completedAtEpochMillis` INTEGER")
            }
            // 2 -> 3: calendar events and global (dateless) tasks
            11 -> {
                connection.execSQL("ALTER TABLE `tasks` ADD COLUMN `calendarEventId` INTEGER")
                // SQLite requires a default when a NOT NULL column is added, so existing rows
                // become non-global (0). The other added columns are nullable, so existing rows
                // read NULL in them.
                connection.execSQL("ALTER TABLE `tasks` ADD COLUMN `isGlobal` INTEGER NOT NULL DEFAULT 0")
            }
            // 3 -> 4: soft delete
            12 -> connection.execSQL("ALTER TABLE `tasks` ADD COLUMN `deletedAtEpochMillis` INTEGER")
            else -> throw IllegalStateException("No migration $tag")
        }
    }
}
