/*
 * Layout node that insets its child. The child is measured with constraints reduced by the
 * padding, and the node reports the child's size plus the padding.
 */
package unnamed;

public final class PaddingModifier extends LifecycleNode implements MeasuringNode {
    public float start;
    public float top;
    public float end;
    public float bottom;
    public boolean directional;

    @Override
    public final MeasureResultHolder d(MeasureScopeBase receiver, MeasurableBase measurable, long constraints) {
        // R turns each side into whole pixels before summing. If start and end each give 8, the
        // child's width limits shrink by 16, and a 100-wide child is passed on as 116.
        int horizontal = receiver.R(this.start) + receiver.R(this.end);
        int vertical = receiver.R(this.top) + receiver.R(this.bottom);
        PlaceableBase placeable = measurable.e(ConstraintHelpers.i(-horizontal, -vertical, constraints));
        // The reported size is the child size plus padding, passed through ConstraintHelpers.g and ConstraintHelpers.f with
        // the incoming constraints.
        int g = ConstraintHelpers.g(placeable.e + horizontal, constraints);
        int f = ConstraintHelpers.f(placeable.f + vertical, constraints);
        PlacementLambda snapTo = new PlacementLambda(2, this, placeable);
        return receiver.h0(g, f, EmptyMap.e, snapTo);
    }
}
