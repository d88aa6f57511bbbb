package unnamed;

/** Compose's semantics receiver: sets a property. */
public interface SemanticsReceiver {
    void a(SemanticsKey key, Object value);
}
