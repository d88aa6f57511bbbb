package unnamed;

/** MaterialTheme's typography local, read as ThemeTypography. */
public final class MaterialThemeKeys {
    public static final CompositionLocalKey a = TypographyLocal.a;
    public static final CompositionLocalKey LOCAL_TEXT_STYLES = TypographyLocal.a;
    public static final CompositionLocalKey typography = TypographyLocal.a;

    private MaterialThemeKeys() {
    }
}
