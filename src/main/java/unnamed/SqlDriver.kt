package unnamed

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The connection that Room hands to a DAO body, under the names that the DAO bodies call. */
open class SqlDriver(private val connection: SQLiteConnection) : q52, SQLiteConnection by connection {
    fun prepareStatement(sql: String): SqlStatement = SqlStatement(connection.prepare(sql))

    override fun P(sql: String): s52 = prepareStatement(sql)
}

/** A prepared statement of [SqlDriver]. */
class SqlStatement(statement: SQLiteStatement) : s52, SQLiteStatement by statement {
    fun getString(index: Int): String = getText(index)
}

/** A connection as DispatchFunction's DAO bodies call it: [P] prepares a statement. */
interface q52 : SQLiteConnection {
    fun P(sql: String): s52
}

/** A statement as DispatchFunction's DAO bodies call it: [H] steps, [k] reads text. */
interface s52 : SQLiteStatement {
    fun H(): Boolean = step()

    fun k(index: Int): String = getText(index)
}
