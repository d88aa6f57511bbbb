/*
 * Holds two static defaults: index 0 and LongPacking.pack of four zeros.
 */
package unnamed;

public abstract class ZeroDefaults {
  public static final int zeroIndex;
  public static final long zeroSize;

  static {
    zeroIndex = 0;
    zeroSize = LongPacking.pack(0, 0, 0, 0);
  }
}
