/*
 * Forwards an arrangement, an alignment and the composer to RowPolicies.rowPolicy, and returns the
 * measure policy it builds for a row.
 */
package unnamed;

/** A row's measure policy. */
public final class RowMeasurePolicies {
    private RowMeasurePolicies() {
    }

    public static RowMeasurePolicy a(Object arrangement, Object alignment, Composer composer, int changed) {
        return RowPolicies.rowPolicy(arrangement, alignment, composer, changed);
    }
}
