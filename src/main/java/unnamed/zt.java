package unnamed;


/** A column's measure policy. */
public final class zt {
    private zt() {
    }

    public static bu a(Object arrangement, Object alignment, Composer composer, int changed) {
        return ColumnPolicies.columnPolicy(arrangement, alignment, composer, changed);
    }
}
