/*
 * Holds an immutable pair of a LocalTime and a whole-day count; both fields are final and set only
 * by the constructor.
 */
package unnamed;

import java.time.LocalTime;

/** A clock time and the number of days it lies ahead of the reference day. */
public final class ShiftedTime {
    public final LocalTime time;
    public final int dayOffset;

    public ShiftedTime(LocalTime time, int dayOffset) {
        this.time = time;
        this.dayOffset = dayOffset;
    }
}
