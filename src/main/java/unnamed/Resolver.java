package unnamed;

public interface Resolver {
    /**
     * The result is returned as Object, so callers must cast it.
     */
    Object resolve(vq2 target, nm2 continuation);
}
