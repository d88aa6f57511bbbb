package unnamed;

/** Compose's semantics receiver: sets a property. */
public interface wb2 {
    void a(rb2 key, Object value);
}
