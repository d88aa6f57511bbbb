package unnamed;

/** MaterialTheme's typography local, read as sz2. */
public final class MaterialThemeKeys {
    public static final lk2 a = uz2.a;
    public static final lk2 LOCAL_TEXT_STYLES = uz2.a;
    public static final lk2 typography = uz2.a;

    private MaterialThemeKeys() {
    }
}
