package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** An SQLite open helper (sqlite's SupportSQLiteOpenHelper), as LazyOpenHelper implements it. */
interface DatabaseConfig {
    fun getWritableDatabase(): SqlDatabase

    fun close()

    fun getDatabaseName(): String?

    fun setWriteAheadLoggingEnabled(enabled: Boolean)
}

/** The schema callbacks of an open helper. */
abstract class DatabaseCallback(version: Int) : SupportSQLiteOpenHelper.Callback(version)

/** An open database. */
class SqlDatabase(val database: SupportSQLiteDatabase)

/** The helper that LazyOpenHelper makes on first use; it opens through the framework's SQLite. */
class SqliteHelper(context: Context, name: String?, callback: DatabaseCallback) {
    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build(),
    )

    fun getDatabase(writable: Boolean): SqlDatabase =
        SqlDatabase(if (writable) helper.writableDatabase else helper.readableDatabase)

    fun close() = helper.close()

    fun setWriteAheadLoggingEnabled(enabled: Boolean) = helper.setWriteAheadLoggingEnabled(enabled)
}

/** Merged initializers of lazy values; [kind] picks one. Kind 13 makes LazyOpenHelper's helper. */
class DeferredFactory(private val kind: Int, private val owner: Any) : () -> Any {
    override fun invoke(): Any = when (kind) {
        13 -> (owner as LazyOpenHelper).let { SqliteHelper(it.context, it.databaseName, it.config) }
        else -> throw IllegalStateException("No initializer $kind")
    }
}
