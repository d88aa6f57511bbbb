/*
 * Looks up a result column's index by name through Room, throwing instead of returning -1 when the
 * statement has no such column.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

object ResultKt {
    /** The index of the named column of the statement's result; throws when there is none. */
    @JvmStatic
    fun getColumnIndex(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}
