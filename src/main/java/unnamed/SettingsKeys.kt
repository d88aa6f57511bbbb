package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The settings that the program reads. */
interface SettingsSource {
    val settings: Flow<SettingsModel>
}

/** The settings repository over the preferences DataStore, with the preference keys. */
class SettingsKeys(private val store: DataStore<Preferences>) : SettingsSource {
    override val settings: Flow<SettingsModel> = store.data.map { read(it) }

    /** The signed-in backup account, or null. */
    val account: Flow<DateRange?> = store.data.map { prefs ->
        var account: DateRange? = null
        ResumeStep(collectInto { account = it as DateRange? }, 0).invokeSuspend(SettingsReader.of(prefs))
        account
    }

    /** The hash of the task list of the last stored copy. */
    val lastBackupHash: Flow<String?> = store.data.map { it[LAST_BACKUP_HASH] }

    /** The address of the backup server. */
    val backupServer: Flow<String> = store.data.map { it[BACKUP_SERVER] ?: DEFAULT_BACKUP_SERVER }

    /** The address the speech model's archive is downloaded from. */
    val modelUrl: Flow<String> = store.data.map { it[MODEL_URL] ?: DEFAULT_MODEL_URL }

    private suspend fun read(prefs: Preferences): SettingsModel {
        var model: SettingsModel? = null
        ResumeStep(collectInto { model = it as SettingsModel }, this).invokeSuspend(SettingsReader.of(prefs))
        return model!!.copy(
            carryOverEnabled = prefs[CARRY_OVER] ?: true,
            globalReminderEnabled = prefs[GLOBAL_REMINDER] ?: false,
            globalReminderTime = prefs[GLOBAL_REMINDER_TIME] ?: 1200,
            tomorrowEnabled = prefs[TOMORROW] ?: false,
            calendarSyncEnabled = prefs[CALENDAR_SYNC] ?: false,
            ongoingNotificationEnabled = prefs[ONGOING_NOTIFICATION] ?: false,
            showOnLockScreen = prefs[SHOW_ON_LOCK_SCREEN] ?: true,
        )
    }

    private fun collectInto(sink: (Any?) -> Unit) = object : SuspendStep {
        override suspend fun invokeSuspend(o: Any?) = sink(o)
    }

    /** The value stored under [key], or null. */
    fun <T> read(key: Preferences.Key<T>): Flow<T?> = store.data.map { it[key] }

    /** Stores [value] under [key], or removes the key for null. */
    suspend fun <T> update(key: Preferences.Key<T>, value: T?) {
        store.edit { prefs -> if (value == null) prefs.remove(key) else prefs[key] = value }
    }

    /** Stores the signed-in backup account: its [name] and [id] (the server's token). */
    suspend fun saveAccount(name: String, id: String) {
        store.edit { prefs ->
            prefs[KeyNames.rangeStart] = name
            prefs[KeyNames.rangeEnd] = id
            prefs[KeyNames.savedAt] = System.currentTimeMillis()
        }
    }

    /** Forgets the signed-in backup account. */
    suspend fun clearAccount() {
        store.edit { prefs ->
            prefs.remove(KeyNames.rangeStart)
            prefs.remove(KeyNames.rangeEnd)
            prefs.remove(KeyNames.savedAt)
        }
    }

    companion object {
        @JvmField val THEME_MODE = stringPreferencesKey("theme_mode")
        @JvmField val LANGUAGE_MODE = stringPreferencesKey("language_mode")
        @JvmField val NOTIFICATIONS = booleanPreferencesKey("notifications")
        @JvmField val SOUNDS = booleanPreferencesKey("sounds")
        @JvmField val TASK_FILTER = stringPreferencesKey("task_filter")
        /** The earlier form of TASK_FILTER. */
        @JvmField val SHOW_OVERDUE = booleanPreferencesKey("show_overdue")
        @JvmField val COMPACT_VIEW = booleanPreferencesKey("compact_view")
        @JvmField val SHOW_COMPLETED = booleanPreferencesKey("show_completed")
        @JvmField val HIDE_EMPTY_DAYS = booleanPreferencesKey("hide_empty_days")
        @JvmField val DAILY_SUMMARY = booleanPreferencesKey("daily_summary")
        @JvmField val COLOR_INDEX = intPreferencesKey("color_index")
        @JvmField val CUSTOM_PRIMARY_COLOR = intPreferencesKey("custom_primary_color")
        @JvmField val CUSTOM_SECONDARY_COLOR = intPreferencesKey("custom_secondary_color")
        @JvmField val CUSTOM_ACCENT_COLOR = intPreferencesKey("custom_accent_color")
        @JvmField val DISPLAY_MODE = stringPreferencesKey("display_mode")
        @JvmField val QUIET_HOURS = booleanPreferencesKey("quiet_hours")
        @JvmField val DAY_START_MINUTES = intPreferencesKey("day_start_minutes")
        @JvmField val REMINDER_INTERVAL_MINUTES = intPreferencesKey("reminder_interval_minutes")
        @JvmField val DAY_END_MINUTES = intPreferencesKey("day_end_minutes")
        @JvmField val HIDDEN_TAGS = stringPreferencesKey("hidden_tags")
        @JvmField val STREAKS_ENABLED = booleanPreferencesKey("streaks_enabled")
        @JvmField val BACKUP_ENABLED = booleanPreferencesKey("backup_enabled")
        @JvmField val LAST_BACKUP_AT = longPreferencesKey("last_backup_at")
        @JvmField val CARRY_OVER = booleanPreferencesKey("carry_over")
        @JvmField val GLOBAL_REMINDER = booleanPreferencesKey("global_reminder")
        @JvmField val GLOBAL_REMINDER_TIME = intPreferencesKey("global_reminder_time")
        @JvmField val TOMORROW = booleanPreferencesKey("tomorrow")
        @JvmField val CALENDAR_SYNC = booleanPreferencesKey("calendar_sync")
        @JvmField val ONGOING_NOTIFICATION = booleanPreferencesKey("ongoing_notification")
        @JvmField val SHOW_ON_LOCK_SCREEN = booleanPreferencesKey("show_on_lock_screen")
        @JvmField val LAST_BACKUP_HASH = stringPreferencesKey("last_backup_hash")
        @JvmField val BACKUP_SERVER = stringPreferencesKey("backup_server")
        const val DEFAULT_BACKUP_SERVER = "https://backup.todi.example"
        @JvmField val MODEL_URL = stringPreferencesKey("model_url")
        /** The address that VariantHolder's download names. */
        const val DEFAULT_MODEL_URL = "https://models.example/vosk-model-small-ru-0.22.zip"
    }
}

/** The keys of the signed-in backup account. */
object KeyNames {
    @JvmField val rangeStart = stringPreferencesKey("account_name")
    @JvmField val rangeEnd = stringPreferencesKey("account_id")
    @JvmField val savedAt = longPreferencesKey("account_saved_at")
}

/** The signed-in backup account: its name, its id and when it was stored. */
data class DateRange(@JvmField val name: String, @JvmField val id: String, @JvmField val savedAt: java.time.Instant?)

/** A flow collector (kotlinx's FlowCollector) with its body under the name invokeSuspend. */
interface SuspendStep : kotlinx.coroutines.flow.FlowCollector<Any?> {
    suspend fun invokeSuspend(o: Any?)

    override suspend fun emit(value: Any?) = invokeSuspend(value)
}
