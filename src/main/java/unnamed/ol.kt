package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending

/** Static helpers that R8 merged into one holder. */
object ol {
    /** Runs [block] in one transaction of [db]. */
    @JvmStatic
    suspend fun <R> G(db: RoomDatabase, block: suspend () -> R): R = performInTransactionSuspending(db, block)
}
