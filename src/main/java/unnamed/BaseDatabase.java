/*
 * A base for the generated Room database. By default it declares no auto migrations, specs or type
 * converters, and it clears every table the invalidation tracker knows. It also gives Java callers
 * the connection and tracker hooks.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's RoomDatabase under the names that the generated AppDatabase_Impl overrides: auto
 * migrations, auto-migration specs and type converters keyed by KClass.
 */
public abstract class BaseDatabase extends RoomDatabase {

    /**
     * Subclasses override this LinkedHashMap form, and the default returns an empty list.
     */
    public List getAutoMigrations(LinkedHashMap<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecMap) {
        return new ArrayList();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Copies Room's map into a LinkedHashMap, keeping its order, and hands it to the overload
        // above.
        return getAutoMigrations(new LinkedHashMap<>(autoMigrationSpecs));
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    public LinkedHashMap getTypeConverters() {
        return new LinkedHashMap();
    }

    @Override
    protected Map getRequiredTypeConverterClasses() {
        // This returns the same map as getTypeConverters, so overriding that method is enough.
        return getTypeConverters();
    }

    @Override
    public void clearAllTables() {
        performClear(true, getInvalidationTracker().getTableNames$room_runtime());
    }

    /** Runs a body on a connection of this database (Room's useConnection). */
    public final Object perform(boolean isReadOnly, StateFlowSlot block, Completion continuation) {
        // Java form of a suspend call: the continuation comes last, and the return value may be
        // the suspension marker instead of a result.
        return useConnection(isReadOnly, block, continuation);
    }

    /** Lets the open delegate start invalidation tracking on a newly opened connection. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
