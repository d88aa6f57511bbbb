/*
 * Builds a column's measure policy from untyped arguments by casting them to Compose's vertical
 * arrangement and horizontal alignment, so any other type throws ClassCastException; the real
 * composer is passed with 0 as the changed flags.
 */
package unnamed;


/** A column's measure policy (columnMeasurePolicy). */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static MeasurePolicyValue columnPolicy(Object arrangement, Object alignment, Composer composer, int changed) {
        return new MeasurePolicyValue(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Vertical) arrangement, (androidx.compose.ui.Alignment.Horizontal) alignment, composer.real, 0));
    }
}
