package unnamed;

/** A box's measure policy: children placed by the alignment, min constraints passed on when asked. */
public final class zl {
    private zl() {
    }

    public static pc1 d(tk alignment, boolean propagateMinConstraints) {
        return new MeasurePolicyValue(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment.real, propagateMinConstraints));
    }
}
