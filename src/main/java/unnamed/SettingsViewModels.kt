package unnamed

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * What the settings screen shows: the stored settings (its fields k…o follow the order of
 * [SettingsModel]: the custom colours, the lock-screen scope and the preset colour).
 */
data class SettingsUiState(
    @JvmField val themeMode: ThemeMode = ThemeMode.SYSTEM,
    @JvmField val languageMode: LanguageMode = LanguageMode.SYSTEM,
    @JvmField val hideEmptyDays: Boolean = false,
    @JvmField val carryOverEnabled: Boolean = true,
    @JvmField val showCompleted: Boolean = true,
    /** Days that completed tasks are kept; 0 keeps them. */
    @JvmField val retentionDays: Int = 0,
    @JvmField val calendarEnabled: Boolean = false,
    @JvmField val notificationsEnabled: Boolean = true,
    @JvmField val showOnLockScreen: Boolean = true,
    @JvmField val lockScreenScope: LockScreenMode = LockScreenMode.FULL,
    @JvmField val taskFilter: TaskFilter = TaskFilter.TODAY_ONLY,
    @JvmField val colorIndex: Int = 0,
    @JvmField val customPrimaryColor: Int? = null,
    @JvmField val customSecondaryColor: Int? = null,
    @JvmField val customAccentColor: Int? = null,
    @JvmField val globalReminderEnabled: Boolean = false,
    @JvmField val globalReminderTime: Int = 1200,
    @JvmField val dayStartMinutes: Int = 600,
    @JvmField val dayEndMinutes: Int = 1320,
    @JvmField val reminderIntervalMinutes: Int = 120,
    @JvmField val backupEnabled: Boolean = false,
) {
    @JvmField val k: Int? = customPrimaryColor
    @JvmField val l: Int? = customSecondaryColor
    @JvmField val m: Int? = customAccentColor
    @JvmField val n: LockScreenMode = lockScreenScope
    @JvmField val o: Int = colorIndex

    companion object {
        fun of(settings: SettingsModel, retentionDays: Int?) = SettingsUiState(
            settings.themeMode, settings.languageMode, settings.hideEmptyDays, settings.carryOverEnabled, settings.showCompleted,
            retentionDays ?: 0, settings.calendarSyncEnabled, settings.notificationsEnabled, settings.showOnLockScreen,
            LockScreenMode.values()[settings.lockScreenScope.ordinal], settings.taskFilter, settings.colorIndex,
            settings.customPrimaryColor, settings.customSecondaryColor, settings.customAccentColor, settings.globalReminderEnabled,
            settings.globalReminderTime, settings.dayStartMinutes, settings.dayEndMinutes, settings.reminderIntervalMinutes, settings.backupEnabled,
        )
    }
}

/** The three custom notification colours (ARGB, null for the preset's). */
data class SettingsParams(@JvmField val primary: Int?, @JvmField val secondary: Int?, @JvmField val accent: Int?)

/**
 * The settings screen's view model: every change is written to the settings store, whose readers
 * (the theme, the observers, the midnight job) follow it; the backup rows run [BackupManager]'s
 * actions. Writes run in [scope], the application's, so that leaving the screen does not drop them.
 */
class SettingsViewModel(
    private val settings: SettingsKeys,
    private val backup: BackupManager,
    calendarSyncer: CalendarSyncer,
    private val scope: CoroutineScope,
    private val voiceModels: VoskModelManager,
) : ViewModel() {
    /** The speech model's state (the voice section). */
    @JvmField
    val voiceModelState: StateFlow<State> = voiceModels.state

    /** Downloads and unpacks the speech model; a failed download leaves it missing. */
    fun downloadVoiceModel() {
        scope.launch { runCatching { voiceModels.ensureModel() }.onFailure { android.util.Log.w("Todi", "model download failed", it) } }
    }

    fun removeVoiceModel() {
        scope.launch { voiceModels.remove() }
    }

    init {
        scope.launch { voiceModels.prepare() }
    }

    @JvmField
    val state: StateFlow<SettingsUiState> = combine(settings.settings, settings.read(RETENTION_DAYS)) { model, days -> SettingsUiState.of(model, days) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SettingsUiState())

    /** The signed-in backup account. */
    @JvmField
    val account: Flow<DateRange?> = settings.account

    @JvmField
    val backupState: StateFlow<BackupUiState> = backup.state

    /** The calendar sync's message ("no_calendars"), or null. */
    @JvmField
    val calendarStatus: StateFlow<String?> = calendarSyncer.status

    init {
        // The copies are listed when the screen opens with backup on and an account signed in.
        viewModelScope.launch {
            if (settings.settings.first().backupEnabled && settings.account.first() != null) backup.refresh()
        }
    }

    private fun <T> write(key: Preferences.Key<T>, value: T?) {
        scope.launch { settings.update(key, value) }
    }

    fun setThemeMode(mode: ThemeMode) = write(SettingsKeys.THEME_MODE, mode.name)

    /**
     * Stores the language and applies it: from API 33 as the app's own locale (the system restarts
     * the activity), below it where MainActivity.attachBaseContext reads it, and the activity is
     * made again.
     */
    fun setLanguage(context: Context, mode: LanguageMode) {
        write(SettingsKeys.LANGUAGE_MODE, mode.name)
        val tag = when (mode) {
            LanguageMode.SYSTEM -> null
            LanguageMode.RUSSIAN -> "ru"
            LanguageMode.ENGLISH -> "en"
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.getSystemService(LocaleManager::class.java)?.applicationLocales =
                if (tag == null) LocaleList.getEmptyLocaleList() else LocaleList.forLanguageTags(tag)
        } else {
            val prefs = context.getSharedPreferences("todi_language", Context.MODE_PRIVATE).edit()
            if (tag == null) prefs.remove("language_tag") else prefs.putString("language_tag", tag)
            prefs.apply()
            (context as? Activity)?.recreate()
        }
    }

    fun setHideEmptyDays(value: Boolean) = write(SettingsKeys.HIDE_EMPTY_DAYS, value)

    fun setCarryOverEnabled(value: Boolean) = write(SettingsKeys.CARRY_OVER, value)

    fun setShowCompleted(value: Boolean) = write(SettingsKeys.SHOW_COMPLETED, value)

    fun setRetentionDays(days: Int) = write(RETENTION_DAYS, days)

    fun setCalendarEnabled(value: Boolean) = write(SettingsKeys.CALENDAR_SYNC, value)

    fun setNotificationsEnabled(value: Boolean) = write(SettingsKeys.NOTIFICATIONS, value)

    fun setShowOnLockScreen(value: Boolean) = write(SettingsKeys.SHOW_ON_LOCK_SCREEN, value)

    fun setLockScreenScope(scope: LockScreenMode) = write(SettingsKeys.DISPLAY_MODE, DisplayMode.entries[scope.ordinal].name)

    fun setTaskFilter(filter: TaskFilter) = write(SettingsKeys.TASK_FILTER, filter.name)

    /** Sets custom colour [slot] (0 primary, 1 secondary, 2 accent); null goes back to the preset's. */
    fun setCustomColor(slot: Int, color: Int?) =
        write(listOf(SettingsKeys.CUSTOM_PRIMARY_COLOR, SettingsKeys.CUSTOM_SECONDARY_COLOR, SettingsKeys.CUSTOM_ACCENT_COLOR)[slot], color)

    fun setGlobalReminderEnabled(value: Boolean) = write(SettingsKeys.GLOBAL_REMINDER, value)

    /** Sets a time of the global reminder (minutes after midnight): [target] 0 its time, 1 the window's start, 2 its end. */
    fun setGlobalTime(target: Int, minutes: Int) =
        write(listOf(SettingsKeys.GLOBAL_REMINDER_TIME, SettingsKeys.DAY_START_MINUTES, SettingsKeys.DAY_END_MINUTES)[target], minutes)

    fun setReminderInterval(minutes: Int) = write(SettingsKeys.REMINDER_INTERVAL_MINUTES, minutes)

    /** Turns the periodic backup on or off (BackupScheduleObserver follows); on, the copies are listed. */
    fun setBackupEnabled(value: Boolean) {
        scope.launch {
            settings.update(SettingsKeys.BACKUP_ENABLED, value)
            if (value && settings.account.first() != null) backup.refresh()
        }
    }

    fun backupNow() {
        scope.launch { backup.backupNow() }
    }

    fun refreshBackup() {
        scope.launch { backup.refresh() }
    }

    fun signOutBackup() {
        scope.launch { backup.signOut() }
    }

    fun restoreBackup(copy: BackupCopy) {
        scope.launch { backup.restore(copy) }
    }

    companion object {
        /** How long completed tasks are kept, in days (0: always). */
        @JvmField val RETENTION_DAYS = intPreferencesKey("completed_retention_days")
    }
}
