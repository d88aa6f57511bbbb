package unnamed;

import java.util.List;

/** What the lock screen shows of a task (SettingsModel's DisplayMode, in the same order). */
public enum LockScreenMode {
    FULL,
    TITLE_ONLY;

    public static final List<LockScreenMode> entries = List.of(values());
}
