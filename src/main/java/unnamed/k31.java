package unnamed;

/** Modifier.weight(weight, fill) in a row or column (as WeightSpec). */
public final class k31 extends WeightSpec {
    public k31(float weight, boolean fill) {
        super(weight, fill);
    }
}
