package unnamed;

public final class bv2 implements ro0 {
    public final int e;
    public final pe1 f;
    public final tv2 g;
    public final av2 h;
    public final int i;

    /**
     * This constructor always yields variant 0, and its last argument is unused. State and
     * modifier arrive in the opposite order from the other constructor.
     */
    public bv2(tv2 state, pe1 modifier, av2 colors, int flags, int ignored) {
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
        av2 colors = this.h;
        tv2 state = this.g;
        pe1 modifier = this.f;
        j03 unit = j03.a;
        // Variant 0 calls rv2.j, 1 calls rv2.g, and any other value calls rv2.n.
        switch (variant) {
            case 0:
                {
                    iy composer = (iy) composerObject;
                    ((Integer) changedObject).getClass();
                    // Variant 0 passes c13.O(1) whatever flags holds. The other variants pass
                    // flags with bit 0 set.
                    int updatedFlags = c13.O(1);
                    rv2.j(this.g, this.f, this.h, this.i, composer, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    iy composer = (iy) composerObject;
                    ((Integer) changedObject).intValue();
                    rv2.g(modifier, state, colors, composer, c13.O(flags | 1));
                    return unit;
                }
            default:
                {
                    iy composer = (iy) composerObject;
                    ((Integer) changedObject).intValue();
                    rv2.n(modifier, state, colors, composer, c13.O(flags | 1));
                    return unit;
                }
        }
    }

    /**
     * Here the variant comes from the caller, so a value of 0 also reaches rv2.j.
     */
    public bv2(pe1 modifier, tv2 state, av2 colors, int flags, int variant) {
        e = variant;
        f = modifier;
        g = state;
        h = colors;
        i = flags;
    }
}
