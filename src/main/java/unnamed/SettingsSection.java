package unnamed;

/** The settings screen's pieces: a section, a switch row, a radio row and a backup copy row. */
public final class SettingsSection {
    private SettingsSection() {
    }

    /** A section: its title over a card that holds the content. */
    public static void f(String title, Object content, Composer composer, int changed) {
        SettingsPartsKt.SectionCard(title, content, composer.real, 0);
    }

    /** A switch with its title and description; mask 16 leaves enabled (true), 32 the modifier. */
    public static void switchRow(String title, String description, boolean checked, UnaryCallback onCheckedChange, boolean enabled, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int mask) {
        SettingsPartsKt.SwitchRow(title, description, checked, onCheckedChange, (mask & 16) != 0 || enabled, (mask & 32) != 0 ? null : modifier, composer.real, 0);
    }

    public static void radioRow(String label, boolean selected, Callback onClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int mask) {
        SettingsPartsKt.RadioRow(label, selected, onClick, (mask & 8) != 0 ? null : modifier, composer.real, 0);
    }

    public static void backupCopyRow(BackupCopy copy, Callback onClick, Composer composer, int changed) {
        SettingsPartsKt.BackupCopyRow(copy, onClick, composer.real, 0);
    }

    /** Whether a permission is granted: the state holds the answer. */
    public static boolean isGranted(StateHolder state) {
        return Boolean.TRUE.equals(state.getValue());
    }
}
