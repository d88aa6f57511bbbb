/*
 * Gives Java a column's measure policy by forwarding to ColumnPolicies.columnPolicy, as
 * ColumnLayout.measurePolicy does, but typed as Compose's MeasurePolicy.
 */
package unnamed;

/** A column's measure policy. */
public final class ColumnMeasurePolicies {
    private ColumnMeasurePolicies() {
    }

    public static androidx.compose.ui.layout.MeasurePolicy a(Object arrangement, Object alignment, Composer composer, int changed) {
        return ColumnPolicies.columnPolicy(arrangement, alignment, composer, changed);
    }
}
