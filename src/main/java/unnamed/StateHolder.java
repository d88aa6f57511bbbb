/*
 * Exposes a single untyped read, so callers cast the value themselves.
 */
package unnamed;

/** A Compose State as the app's code reads it. */
public interface StateHolder {
    Object getValue();
}
