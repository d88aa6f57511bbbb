package unnamed;

public final class ModifierContent implements so0 {
    public final iw0 source;
    public final boolean enabled;
    public final r42 shape;
    public final co0 inputTransformation;

    public ModifierContent(iw0 source, boolean enabled, r42 shape, co0 inputTransformation) {
        this.source = source;
        this.enabled = enabled;
        this.shape = shape;
        this.inputTransformation = inputTransformation;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        pe1 receiver = (pe1) obj;
        iy $composer = (iy) obj2;
        ((Number) obj3).intValue();
        // The group opened here is closed by p(false) before returning.
        $composer.X(-1525724089);
        Object it = $composer.L();
        // The focus requester is created once and then reused across recompositions. cy.a marks an
        // empty slot.
        if (it == cy.a) {
            it = new yf1();
            $composer.h0(it);
        }
        yf1 focusRequester = (yf1) it;
        pe1 focused = fw0.a(me1.a, focusRequester, this.source);
        r42 r42Var = this.shape;
        co0 co0Var = this.inputTransformation;
        boolean z = this.enabled;
        // The same requester is given to both fw0.a and cs, so the two act on one focus target.
        pe1 e = focused.e(new cs(focusRequester, null, false, z, null, r42Var, co0Var));
        $composer.p(false);
        return e;
    }
}
