/*
 * Adapts a content call to a two-argument function: invoke casts the first argument to the
 * composer, casts the second to Integer and dereferences it so a null fails, and passes the stored
 * parameters to ComposeBridge.invokeContent. The kind field picks a switch branch, and both
 * branches make the same call.
 */
package unnamed;

public final class ComposableInvoker implements BiCallable {
    public final int kind;
    public final int param;
    public final long packedParam;
    public final int changed;

    /**
     * The argument order differs from the field order: i is param, i2 the changed flags, i3 the
     * kind and j the packed parameter.
     */
    public ComposableInvoker(int i, int i2, int i3, long j) {
        this.kind = i3;
        this.param = i;
        this.packedParam = j;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                ComposerHandle composer = (ComposerHandle) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set in the stored flags before they are updated.
                ComposeBridge.invokeContent(this.param, this.packedParam, composer, Flags.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                ComposerHandle composer2 = (ComposerHandle) obj;
                ((Integer) obj2).getClass();
                ComposeBridge.invokeContent(this.param, this.packedParam, composer2, Flags.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
