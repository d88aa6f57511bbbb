package unnamed;

public final class PaddingModifier extends oe1 implements n21 {
    public float start;
    public float top;
    public float end;
    public float bottom;
    public boolean directional;

    @Override
    public final qc1 d(rc1 receiver, kc1 measurable, long constraints) {
        // Opposite sides are summed after conversion by receiver.R.
        int horizontal = receiver.R(this.start) + receiver.R(this.end);
        int vertical = receiver.R(this.top) + receiver.R(this.bottom);
        // The child is measured with the constraints reduced by the total padding on each axis.
        jv1 placeable = measurable.e(j00.i(-horizontal, -vertical, constraints));
        // The reported size is the child size plus padding, passed through j00.g and j00.f with
        // the incoming constraints.
        int g = j00.g(placeable.e + horizontal, constraints);
        int f = j00.f(placeable.f + vertical, constraints);
        zn1 snapTo = new zn1(2, this, placeable);
        return receiver.h0(g, f, ch0.e, snapTo);
    }
}
