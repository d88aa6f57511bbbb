package unnamed;

/** A row's measure policy. */
public final class RowPolicies {
    private RowPolicies() {
    }

    /** rowMeasurePolicy. */
    public static MeasurePolicyValue rowPolicy(Object arrangement, Object alignment, Composer composer, int changed) {
        return new MeasurePolicyValue(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Horizontal) arrangement, (androidx.compose.ui.Alignment.Vertical) alignment, composer.real, 0));
    }
}
