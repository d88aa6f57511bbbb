/*
 * Declares the task database's DAO accessor and three schema migrations, 1→2, 2→3 and 3→4, each
 * with its own third argument.
 */
package com.obnotra.app.data.local;

import unnamed.AppMigration;
import unnamed.BaseDatabase;
import unnamed.TaskDao;

public abstract class AppDatabase extends BaseDatabase {
    public static final AppMigration MIGRATION_1_2 = new AppMigration(1, 2, 10);
    public static final AppMigration MIGRATION_2_3 = new AppMigration(2, 3, 11);
    public static final AppMigration MIGRATION_3_4 = new AppMigration(3, 4, 12);

    public abstract TaskDao taskDao();
}
