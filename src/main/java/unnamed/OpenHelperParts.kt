/*
 * Opens a SQLite database through the framework's open helper. DeferredFactory with kind 13 reads
 * the context, database name and callback config from its LazyOpenHelper owner and builds a
 * SqliteHelper. That helper hands out its writable or readable database wrapped as a SqlDatabase.
 * SqlDriverImpl opens its own driver connection on that database's file path, or on an in-memory
 * database when the path is null.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.sqlite.driver.AndroidSQLiteDriver

/** The schema callbacks of an open helper. */
abstract class DatabaseCallback(version: Int) : SupportSQLiteOpenHelper.Callback(version)

/** An open database. */
class SqlDatabase(val database: SupportSQLiteDatabase)

/** The helper that LazyOpenHelper makes on first use; it opens through the framework's SQLite. */
class SqliteHelper(context: Context, name: String?, callback: DatabaseCallback) {
    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build(),
    )

    /**
     * Each call asks the framework helper again. The first such call opens the file and runs the
     * callback's create or upgrade, so this can be slow and should stay off the main thread.
     */
    fun getDatabase(writable: Boolean): SqlDatabase =
        SqlDatabase(if (writable) helper.writableDatabase else helper.readableDatabase)

    fun close() = helper.close()

    fun setWriteAheadLoggingEnabled(enabled: Boolean) = helper.setWriteAheadLoggingEnabled(enabled)
}

/** Merged initializers of lazy values; [kind] picks one. Kind 13 makes LazyOpenHelper's helper. */
class DeferredFactory(private val kind: Int, private val owner: Any) : () -> Any {
    /**
     * Any kind other than 13 throws on invoke, so a factory built with another kind fails only
     * when its value is first read.
     */
    override fun invoke(): Any = when (kind) {
        13 -> (owner as LazyOpenHelper).let { SqliteHelper(it.context, it.databaseName, it.config) }
        else -> throw IllegalStateException("No initializer $kind")
    }
}

/** A connection to an open helper's database file (sqlite's SupportSQLiteDriver). */
class SqlDriverImpl(database: SqlDatabase) : SqlDriver(AndroidSQLiteDriver().open(database.database.path ?: ":memory:"))
