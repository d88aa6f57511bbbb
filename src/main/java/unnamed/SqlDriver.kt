/*
 * Wraps Room's SQLite connection and statements so DAO code can call P, H and k, and delegates
 * every other call to the wrapped objects.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The connection that Room hands to a DAO body, under the names that the DAO bodies call. */
open class SqlDriver(private val connection: SQLiteConnection) : DaoConnection, SQLiteConnection by connection {
    fun prepareStatement(sql: String): SqlStatement = SqlStatement(connection.prepare(sql))

    /**
     * P and prepareStatement return the same wrapper, so both kinds of caller get getString and
     * the short names.
     */
    override fun P(sql: String): DaoStatement = prepareStatement(sql)
}

/** A prepared statement of [SqlDriver]. */
class SqlStatement(statement: SQLiteStatement) : DaoStatement, SQLiteStatement by statement {
    /**
     * getString, k and getText all read the same column text; column indexes start at 0, while
     * bind indexes start at 1.
     */
    fun getString(index: Int): String = getText(index)
}

/** A connection as DispatchFunction's DAO bodies call it: [P] prepares a statement. */
interface DaoConnection : SQLiteConnection {
    fun P(sql: String): DaoStatement
}

/** A statement as DispatchFunction's DAO bodies call it: [H] steps, [k] reads text. */
interface DaoStatement : SQLiteStatement {
    fun H(): Boolean = step()

    fun k(index: Int): String = getText(index)
}
