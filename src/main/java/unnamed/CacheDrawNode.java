/*
 * Caches a draw result in the shared DrawCacheScope s and replays it on every draw. N builds the
 * result on the first draw after an invalidation by running CacheBuildLambda through
 * NodeHelpers.D, then draws the cached result. The flag t records that s.f holds a built result.
 * Every lifecycle and invalidation hook funnels into L0, which clears t and s.f together, so the
 * next N rebuilds.
 */
package unnamed;

public final class CacheDrawNode extends LifecycleNode implements ObserverNode, DrawCacheParams, DrawingNode {
    public boolean t;
    public final DrawCacheScope s;
    public UnaryCallback u;

    public CacheDrawNode(DrawCacheScope s, UnaryCallback u) {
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
        final DrawCacheScope j = this.s;
        // Clearing f together with t keeps the pair consistent, so t is never true while f is
        // empty.
        j.f = null;
        QueryFlowHelpers.J(this);
    }

    @Override
    public final void N(final ContentDrawScopeHolder scope) {
        final DrawCacheScope j2 = this.s;
        // The draw result is built once and then cached through t. If the block never sets j2.f,
        // drawing fails with the error below.
        if (!this.t) {
            // Reset before building so that a result left over from an earlier pass cannot pass
            // the null check below; only an assignment made by the block counts.
            j2.f = null;
            NodeHelpers.D(this, new CacheBuildLambda(3, this, j2));
            if (j2.f != null) {
                this.t = true;
            } else {
                throw GroupedStrings.d("DrawResult not defined, did you forget to call onDraw?");
            }
        }
        final DrawResultHolder f = j2.f;
        f.getClass();
        f.f.k(scope);
    }

    @Override
    public final void E0() {
    }

    @Override
    public final void a() {
        L0();
    }

    @Override
    public final DensityValue b() {
        return HeaderAndEffects.N(this).C;
    }

    @Override
    public final long c() {
        return ResourceStrings.d0(HeaderAndEffects.L(this, 4).g);
    }

    @Override
    public final LayoutDirectionHolder getLayoutDirection() {
        return HeaderAndEffects.N(this).D;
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
