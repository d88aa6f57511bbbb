/*
 * Runs a database block through Room's performSuspending, wrapping each connection Room provides
 * in a new SqlDriver before handing it over.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

object DbCalls {
    /** Runs [block] on a connection of [db], in a transaction when asked (Room's performSuspending). */
    @JvmStatic
    suspend fun <R> perform(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SqlDriver) -> R): R =
        performSuspending(db, isReadOnly, inTransaction) { connection -> block(SqlDriver(connection)) }
}
