package unnamed;

/** A Compose saver; {@code c} restores a value. */
public final class a72 {
    public Object c;
}
