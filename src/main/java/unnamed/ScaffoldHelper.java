package unnamed;

/** The settings screen's top bar and its notification-colour preview; the calendar's effect and icon. */
public final class ScaffoldHelper {
    private ScaffoldHelper() {
    }

    /** The top bar (ScreenHeader): title, the menu or back action and an action; mask 32/64 leave out leading/trailing. */
    public static void g(String title, String subtitle, int count, boolean showMenu, Callback onMenu, Object leading, Object trailing, Callback onAction, Composer composer, int changed, int mask) {
        ScreenHeaderKt.ScreenHeader(title, subtitle, count, showMenu, asCo0(onMenu), leading, trailing, asCo0(onAction), composer.real, 0, mask & 96);
    }

    /** The notification colours as the notification shows them: the custom ones, else the preset's. */
    public static void n(ScreenState screens, SettingsParams colors, int colorIndex, Composer composer, int changed) {
        SettingsPartsKt.ColorPreview(colors, colorIndex, composer.real, 0);
    }

    /** LaunchedEffect(key) running the effect's suspend lambda. */
    public static void launchedEffect(Composer composer, CoroutineScope effect, Object key) {
        UiKitKt.launchedEffect(key, effect, composer.real, 0);
    }

    /** The calendar icon (another day). */
    public static ImageVector calendarIcon() {
        return CalendarIcons.calendar();
    }

    /** Channel(capacity, onBufferOverflow); mask 2 leaves the overflow at its default (suspend), so -1 is a conflated channel. */
    public static kotlinx.coroutines.channels.Channel createChannel(int capacity, int mask, kotlinx.coroutines.channels.BufferOverflow overflow) {
        return kotlinx.coroutines.channels.ChannelKt.Channel(capacity, (mask & 2) != 0 ? kotlinx.coroutines.channels.BufferOverflow.SUSPEND : overflow, null);
    }

    private static Action asCo0(Callback callback) {
        if (callback == null || callback instanceof Action) {
            return (Action) callback;
        }
        return new Action() {
            @Override
            public Object a() {
                return callback.a();
            }
        };
    }
}
