package unnamed

import java.time.Instant

enum class ThemeMode { SYSTEM, LIGHT, DARK }

enum class LanguageMode { SYSTEM, RUSSIAN, ENGLISH }

/** Which tasks the today notification lists: today's only, or with the overdue ones. */
enum class TaskFilter { TODAY_ONLY, WITH_OVERDUE }

/** How much of a task the lock screen shows. */
enum class DisplayMode { FULL, TITLE_ONLY }

/**
 * The stored settings. ResumeStep builds the first 22 fields from the preferences file; the
 * fields after them are read by [SettingsKeys] beside it.
 */
data class SettingsModel(
    @JvmField val themeMode: ThemeMode = ThemeMode.SYSTEM,
    @JvmField val languageMode: LanguageMode = LanguageMode.SYSTEM,
    @JvmField val notificationsEnabled: Boolean = true,
    @JvmField val highPriority: Boolean = true,
    @JvmField val taskFilter: TaskFilter = TaskFilter.TODAY_ONLY,
    @JvmField val compactView: Boolean = false,
    @JvmField val showCompleted: Boolean = true,
    @JvmField val hideEmptyDays: Boolean = false,
    @JvmField val dailySummary: Boolean = true,
    @JvmField val colorIndex: Int = 0,
    @JvmField val customPrimaryColor: Int? = null,
    @JvmField val customSecondaryColor: Int? = null,
    @JvmField val customAccentColor: Int? = null,
    @JvmField val lockScreenScope: DisplayMode = DisplayMode.FULL,
    @JvmField val quietHours: Boolean = false,
    @JvmField val dayStartMinutes: Int = 600,
    @JvmField val reminderIntervalMinutes: Int = 120,
    @JvmField val dayEndMinutes: Int = 1320,
    @JvmField val hiddenTags: List<String>? = null,
    @JvmField val streaksEnabled: Boolean = true,
    @JvmField val backupEnabled: Boolean = false,
    @JvmField val lastBackupAt: Instant? = null,
    /** Unfinished tasks move to the new day at midnight. */
    @JvmField val carryOverEnabled: Boolean = true,
    @JvmField val globalReminderEnabled: Boolean = false,
    /** Minutes after midnight. */
    @JvmField val globalReminderTime: Int = 1200,
    @JvmField val tomorrowEnabled: Boolean = false,
    @JvmField val calendarSyncEnabled: Boolean = false,
    /** An ongoing notification keeps today's tasks in view. */
    @JvmField val ongoingNotificationEnabled: Boolean = false,
    @JvmField val showOnLockScreen: Boolean = true,
    @JvmField val overdueLimit: Int = 3,
    @JvmField val todayLimit: Int = 6,
    @JvmField val globalLimit: Int = 3,
) {
    /** The notifications' colour: the custom main colour, else the preset that [colorIndex] picks. */
    val notificationColor: Int get() = customPrimaryColor ?: PRESET_COLORS.getOrElse(colorIndex) { PRESET_COLORS[0] }
}
