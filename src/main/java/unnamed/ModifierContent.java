package unnamed;

public final class ModifierContent implements Lambda3 {
    public final IndicationHolder source;
    public final boolean enabled;
    public final RoleHolder shape;
    public final Action inputTransformation;

    public ModifierContent(IndicationHolder source, boolean enabled, RoleHolder shape, Action inputTransformation) {
        this.source = source;
        this.enabled = enabled;
        this.shape = shape;
        this.inputTransformation = inputTransformation;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        ChainableModifier receiver = (ChainableModifier) obj;
        Composer $composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // The group opened here is closed by p(false) before returning.
        $composer.X(-1525724089);
        Object it = $composer.L();
        // The focus requester is created once and then reused across recompositions. EmptySlot.a marks an
        // empty slot.
        if (it == EmptySlot.a) {
            it = new InteractionSourceValue();
            $composer.h0(it);
        }
        InteractionSourceValue focusRequester = (InteractionSourceValue) it;
        ChainableModifier focused = IndicationModifiers.a(ModifierRoot.a, focusRequester, this.source);
        RoleHolder r42Var = this.shape;
        Action co0Var = this.inputTransformation;
        boolean z = this.enabled;
        // The same requester is given to both IndicationModifiers.a and ClickableModifier, so the two act on one focus target.
        ChainableModifier e = focused.e(new ClickableModifier(focusRequester, null, false, z, null, r42Var, co0Var));
        $composer.p(false);
        return e;
    }
}
