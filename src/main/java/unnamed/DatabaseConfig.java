/*
 * Declares the open-helper operations: getting a writable database, closing, naming, and toggling
 * write-ahead logging.
 */
package unnamed;

/** An SQLite open helper (sqlite's SupportSQLiteOpenHelper), as LazyOpenHelper implements it. */
public interface DatabaseConfig {
    SqlDatabase getWritableDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
