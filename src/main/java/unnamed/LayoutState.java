package unnamed;

public final class LayoutState {
    public final j owner;
    /**
     * constraints starts from j00.b(0, 0, 15) until it is assigned.
     */
    public long constraints = j00.b(0, 0, 15);
    public float fraction;
    public kx0 current;

    public LayoutState(j owner) {
        this.owner = owner;
    }
}
