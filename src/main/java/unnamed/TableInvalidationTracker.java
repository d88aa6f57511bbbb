/*
 * Passes its arguments straight to Room's InvalidationTracker, so the listed tables, shadow tables
 * and view-to-table map decide which changes observers hear about.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;

/** Room's InvalidationTracker: tells observers when the named tables change. */
public class TableInvalidationTracker extends InvalidationTracker {
    public TableInvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }
}
