package unnamed;

/** A row's measure policy. */
public final class l52 {
    private l52() {
    }

    public static m52 a(Object arrangement, Object alignment, Composer composer, int changed) {
        return RowPolicies.rowPolicy(arrangement, alignment, composer, changed);
    }
}
