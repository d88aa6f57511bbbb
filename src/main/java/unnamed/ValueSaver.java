/*
 * A bare mutable holder: nothing in this class sets c, so it stays null until a caller assigns it.
 */
package unnamed;

/** A Compose saver; {@code c} restores a value. */
public final class ValueSaver {
    public Object c;
}
