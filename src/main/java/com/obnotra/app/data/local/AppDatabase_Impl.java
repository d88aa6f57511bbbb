/*
 * Supplies the hooks the base database calls: no auto-migrations and no required specs, an
 * invalidation tracker over the tasks table, an open delegate bound to this instance, a
 * type-converter map, and a task DAO built lazily.
 */
package com.obnotra.app.data.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ClassRefs;
import unnamed.DaoInitializer;
import unnamed.LazyValue;
import unnamed.OpenDelegate;
import unnamed.OpenDelegateImpl;
import unnamed.TableInvalidationTracker;
import unnamed.TaskDao;
import unnamed.EmptyLists;

public final class AppDatabase_Impl extends AppDatabase {
    public final LazyValue taskDaoHolder;

    public AppDatabase_Impl() {
        DaoInitializer initializer = new DaoInitializer(3, this);
        // The DAO is not built in the constructor; the initializer runs on the first taskDao()
        // call.
        this.taskDaoHolder = new LazyValue(initializer);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecMap) {
        return new ArrayList();
    }

    @Override
    public final TableInvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTablesMap = new LinkedHashMap();
        // Only the tasks table is tracked, with no shadow or view tables.
        return new TableInvalidationTracker(this, shadowTablesMap, viewTablesMap, "tasks");
    }

    @Override
    public final OpenDelegate createOpenDelegate() {
        return new OpenDelegateImpl(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getTypeConverters() {
        LinkedHashMap map = new LinkedHashMap();
        Object value = EmptyLists.EMPTY;
        // TaskDao is registered with an empty converter list.
        map.put(ClassRefs.of(TaskDao.class), value);
        return map;
    }

    @Override
    public final TaskDao taskDao() {
        return (TaskDao) taskDaoHolder.getValue();
    }
}
