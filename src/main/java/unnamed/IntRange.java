/*
 * Holds range bounds and tests membership inclusively at both ends. For example, 1..3 contains 1
 * and 3 but not 4, and null is never contained.
 */
package unnamed;

/** A closed range of ints, {@code first..last} (kotlin's IntRange). */
public final class IntRange {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean contains(Integer value) {
        return value != null && first <= value && value <= last;
    }
}
