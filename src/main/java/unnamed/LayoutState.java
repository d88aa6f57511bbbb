package unnamed;

public final class LayoutState {
    public final LayoutStateOwner owner;
    /**
     * constraints starts from ConstraintHelpers.b(0, 0, 15) until it is assigned.
     */
    public long constraints = ConstraintHelpers.b(0, 0, 15);
    public float fraction;
    public LayoutStateValue current;

    public LayoutState(LayoutStateOwner owner) {
        this.owner = owner;
    }
}
