/*
 * Builds the Room database with its migration chain and a Preferences DataStore from the given
 * context. Each call builds a new instance, so callers keep one of each.
 */
package com.obnotra.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.obnotra.app.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope

/** Builds the task database and the settings store (the app's storage module). */
object DataModule {
    /**
     * Renaming this file makes Room open a new, empty database.
     */
    const val DATABASE_NAME = "todi.db"
    const val SETTINGS_NAME = "todi_settings"

    /**
     * A version-1 database runs 1→2, 2→3 and 3→4 in that order, and Room throws if a step it needs
     * is missing.
     */
    @JvmStatic
    fun provideDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
            .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4)
            .build()

    /** One store per process and file; [scope] runs its reads and writes. */
    @JvmStatic
    fun provideSettingsStore(context: Context, scope: CoroutineScope): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile(SETTINGS_NAME) }
}
