/*
 * Exposes a match's group strings as a read-only list backed by the stored array. An index outside
 * 0 until size throws from the array access, and AbstractList rejects add and set.
 */
package unnamed;

import java.util.AbstractList;

/** The group values of a regex match, group 0 being the whole match. */
public final class GroupValues extends AbstractList<String> {
    private final String[] values;

    GroupValues(String[] values) {
        this.values = values;
    }

    @Override
    public String get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
