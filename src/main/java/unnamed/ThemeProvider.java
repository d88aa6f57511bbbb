package unnamed;

/** A column's measure policy (as zt.a). */
public final class ThemeProvider {
    private ThemeProvider() {
    }

    public static bu a(Object arrangement, Object alignment, Composer composer, int changed) {
        return ColumnPolicies.columnPolicy(arrangement, alignment, composer, changed);
    }
}
