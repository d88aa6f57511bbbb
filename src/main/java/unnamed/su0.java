package unnamed;


/** stringResource. */
public final class su0 {
    private su0() {
    }

    public static String W(int id, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer.real, 0);
    }
}
