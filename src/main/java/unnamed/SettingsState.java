package unnamed;

/** The value that DispatchFunction case 1 receives and ignores. */
public final class SettingsState {
}
