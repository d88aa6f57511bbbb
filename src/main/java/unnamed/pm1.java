/*
 * Holds one untyped public field, a, and has no behaviour of its own.
 */
package unnamed;

/** A holder read by DispatchFunction case 9. */
public final class pm1 {
    public Object a;
}
