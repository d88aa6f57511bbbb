package unnamed;

public final class io extends oe1 implements sn1, sn, ue0 {
    public boolean t;
    public final jo s;
    public no0 u;

    public io(jo s, no0 u) {
        this.s = s;
        this.u = u;
        // Registers this node with s, so s can reach it.
        s.e = this;
    }

    @Override
    public final void F0() {
        L0();
    }

    @Override
    public final void L() {
        L0();
    }

    /**
     * Drops the cached draw result, so the next draw builds it again. Every lifecycle and
     * invalidation hook calls this.
     */
    public final void L0() {
        this.t = false;
        final jo j = this.s;
        j.f = null;
        fz2.J(this);
    }

    @Override
    public final void N(final x21 x21) {
        final jo j2 = this.s;
        // The draw result is built once and then cached through t. If the block never sets j2.f,
        // drawing fails with the error below.
        if (!this.t) {
            j2.f = null;
            c13.D(this, new g7(3, this, j2));
            if (j2.f != null) {
                this.t = true;
            } else {
                throw tq1.d("DrawResult not defined, did you forget to call onDraw?");
            }
        }
        final nb1 f = j2.f;
        f.getClass();
        ((no0) f.f).k(x21);
    }

    @Override
    public final void E0() {
    }

    @Override
    public final void a() {
        L0();
    }

    @Override
    public final ma0 b() {
        return y42.N(this).C;
    }

    @Override
    public final long c() {
        return su0.d0(y42.L(this, 4).g);
    }

    @Override
    public final e21 getLayoutDirection() {
        return y42.N(this).D;
    }

    @Override
    public final void s0() {
        L0();
    }

    @Override
    public final void w0() {
        L0();
    }
}
