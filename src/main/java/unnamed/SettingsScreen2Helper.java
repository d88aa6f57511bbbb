package unnamed;

/** A row of the date options. */
public final class SettingsScreen2Helper {
    private SettingsScreen2Helper() {
    }

    public static void dateOption(String label, Callback onClick, Composer composer, int changed) {
        SettingsPartsKt.DateOptionRow(label, onClick, composer.real, 0);
    }
}
