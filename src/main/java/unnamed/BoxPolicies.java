/*
 * Hands the alignment's real value to Compose's Box measure-policy lookup and wraps the result as
 * a MeasurePolicyValue.
 */
package unnamed;

/** A box's measure policy: children placed by the alignment, min constraints passed on when asked. */
public final class BoxPolicies {
    private BoxPolicies() {
    }

    public static BoxMeasurePolicy d(AlignmentValue alignment, boolean propagateMinConstraints) {
        return new MeasurePolicyValue(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment.real, propagateMinConstraints));
    }
}
