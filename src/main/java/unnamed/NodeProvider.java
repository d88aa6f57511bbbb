package unnamed;

/**
 * Exposes the NodeWrapper of the implementing type.
 */
public interface NodeProvider {
    NodeWrapper getNode();
}
