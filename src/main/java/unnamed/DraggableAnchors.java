/*
 * Pairs a list of keys with anchor positions by index and answers nearest-anchor queries.
 * Construction checks that the key and position counts match and fails with a message listing both
 * if they don't; size is the position count. Each lookup scans the positions linearly. Equality,
 * hashing and toString all use the keys, positions and size together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DraggableAnchors {
    public final List keys;
    public final float[] positions;
    public final int size;

    public DraggableAnchors(List list, float[] anchorPositions) {
        this.keys = list;
        this.positions = anchorPositions;
        if (list.size() != anchorPositions.length) {
            StringBuilder message = new StringBuilder("DraggableAnchors were constructed with inconsistent key-value sizes. Keys: ")
                    .append(list).append(" | Anchors: ");
            List anchorList;
            // The floats are boxed into a list only for the message: empty and single-element
            // arrays use shared helpers, and longer arrays an ArrayList.
            if (anchorPositions.length == 0) {
                anchorList = EmptyLists.EMPTY;
            } else if (anchorPositions.length == 1) {
                anchorList = ListFactory.listOf(anchorPositions[0]);
            } else {
                ArrayList boxed = new ArrayList(anchorPositions.length);
                for (float position : anchorPositions) {
                    boxed.add(Float.valueOf(position));
                }
                anchorList = boxed;
            }
            ArgumentChecks.fail(message.append(anchorList).toString());
        }
        this.size = this.positions.length;
    }

    public final Object closestAnchor(float f) {
        float minDistance = Float.POSITIVE_INFINITY;
        int closest = -1;
        int index = 0;
        for (float position : this.positions) {
            float distance = Math.abs(f - position);
            // With <= a tie goes to the later anchor: for positions [0, 10] and f = 5 both
            // distances are 5, so the key at index 1 is returned.
            if (distance <= minDistance) {
                closest = index;
                minDistance = distance;
            }
            index++;
        }
        // The index stays -1 only when there are no positions or every distance is NaN, as with f
        // = NaN.
        if (closest == -1) {
            return null;
        }
        return this.keys.get(closest);
    }

    public final Object closestAnchorInDirection(float f, boolean upwards) {
        float minDistance = Float.POSITIVE_INFINITY;
        int closest = -1;
        int index = 0;
        for (float position : this.positions) {
            // For positions [0, 10, 20] and f = 12, upwards gives distances -12, -2, 8, so index 2
            // wins; downwards gives 12, 2, -8, so index 1 wins.
            float distance = upwards ? position - f : f - position;
            // Anchors on the wrong side of the position count as infinitely far away.
            if (distance < 0.0f) {
                distance = Float.POSITIVE_INFINITY;
            }
            // When no anchor lies in the direction, every distance is infinite, and <= still picks
            // the last anchor, so any non-empty list returns a key.
            if (distance <= minDistance) {
                closest = index;
                minDistance = distance;
            }
            index++;
        }
        if (closest == -1) {
            return null;
        }
        return this.keys.get(closest);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof DraggableAnchors) && EqualityUtil.areEqual(this.keys, ((DraggableAnchors) obj).keys) && Arrays.equals(this.positions, ((DraggableAnchors) obj).positions)) {
            return this.size == ((DraggableAnchors) obj).size;
        }
        return false;
    }

    public final int hashCode() {
        // Keys, positions and size are combined with factor 31 each time, in step with the fields
        // that equals compares.
        return (Arrays.hashCode(this.positions) + (this.keys.hashCode() * 31)) * 31 + this.size;
    }

    public final float positionOf(Object obj) {
        int indexOf = this.keys.indexOf(obj);
        // An unknown key gives NaN instead of an exception, and indexOf uses the first equal key
        // when keys repeat.
        if (indexOf < 0 || indexOf >= this.positions.length) {
            return Float.NaN;
        }
        return this.positions[indexOf];
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DraggableAnchors(anchors={");
        int i = 0;
        while (true) {
            int i2 = this.size;
            if (i >= i2) {
                sb.append("})");
                return sb.toString();
            }
            StringBuilder entry = new StringBuilder().append(CollectionUtil.elementAt(i, this.keys)).append('=');
            float position;
            if (i >= 0 && i < this.positions.length) {
                position = this.positions[i];
            } else {
                position = Float.NaN;
            }
            sb.append(entry.append(position).toString());
            // A separator follows every entry except the last, giving output such as
            // DraggableAnchors(anchors={a=0.0, b=10.0}).
            if (i >= i2 - 1) {
                i++;
            } else {
                sb.append(", ");
                i++;
            }
        }
    }
}
