package unnamed;

/** Compose's LinkAnnotation; {@code a} gives its styles. */
public interface t81 {
    st2 a();
}
