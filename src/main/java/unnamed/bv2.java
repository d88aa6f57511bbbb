/*
 * Forwards one of three TimePickerKit calls from the two-argument method g, chosen by the field e.
 * The composer argument is passed through, and the changed argument is only unboxed, with its
 * value unused by every variant. The stored modifier, state, colors and flags feed the call, and
 * the flags go through NodeHelpers.O.
 */
package unnamed;

public final class bv2 implements Lambda2 {
    /**
     * Variant selector read by g; the first constructor fixes it at 0 and the second takes it from
     * its last argument.
     */
    public final int e;
    public final ChainableModifier f;
    public final TimePickerStateHolder g;
    public final TimePickerColorsHolder h;
    public final int i;

    /**
     * The last argument is never read, and the state comes before the modifier, unlike in the
     * other constructor.
     */
    public bv2(TimePickerStateHolder state, ChainableModifier modifier, TimePickerColorsHolder colors, int flags, int ignored) {
        e = 0;
        this.g = state;
        this.f = modifier;
        this.h = colors;
        this.i = flags;
    }

    @Override
    public final Object g(Object composerObject, Object changedObject) {
        int variant = this.e;
        int flags = this.i;
        TimePickerColorsHolder colors = this.h;
        TimePickerStateHolder state = this.g;
        ChainableModifier modifier = this.f;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Variant 0 calls TimePickerKit.j, 1 calls TimePickerKit.g, and any other value calls TimePickerKit.n.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).getClass();
                    // Variant 0 passes NodeHelpers.O(1) whatever flags holds. The other variants pass
                    // flags with bit 0 set.
                    int updatedFlags = NodeHelpers.O(1);
                    // Passes the fields themselves, which hold the same values as the locals read
                    // above, and TimePickerKit.j takes state before modifier.
                    TimePickerKit.j(this.g, this.f, this.h, this.i, composer, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    // Variants 1 and 2 share the argument order modifier, state, colors; for
                    // example flags 6 becomes 7 before NodeHelpers.O.
                    TimePickerKit.g(modifier, state, colors, composer, NodeHelpers.O(flags | 1));
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    TimePickerKit.n(modifier, state, colors, composer, NodeHelpers.O(flags | 1));
                    return unit;
                }
        }
    }

    /**
     * Here the variant comes from the caller, so a value of 0 also reaches TimePickerKit.j.
     */
    public bv2(ChainableModifier modifier, TimePickerStateHolder state, TimePickerColorsHolder colors, int flags, int variant) {
        // Any variant other than 0 or 1 reaches TimePickerKit.n.
        e = variant;
        f = modifier;
        g = state;
        h = colors;
        i = flags;
    }
}
