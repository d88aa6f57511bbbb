package unnamed;

import java.util.List;

/** What the lock screen shows of a task (SettingsModel's DisplayMode, in the same order). */
public enum SettingsRepository {
    FULL,
    TITLE_ONLY;

    public static final List<SettingsRepository> entries = List.of(values());
}
