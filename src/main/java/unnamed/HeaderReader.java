/*
 * Holds two separate pairs of state behind the same two fields. readHeaders treats source as a
 * LineSource and amount as the remaining read limit, collecting name and value pairs until a blank
 * line. applyDrag treats source as an optional DragAxis and amount as an accumulated offset packed
 * into a long. It returns the overshoot once the drag passes a threshold. Which role an instance
 * serves depends on what was stored in source.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;

public final class HeaderReader {
    public Object source;
    public long amount;

    public HeaderReader(long j, DragAxis sourceType) {
        this.source = sourceType;
        this.amount = j;
    }

    public final HttpHeaders readHeaders() throws EOFException {
        int i;
        // Names and values are added alternately, so the list and the resulting array always have
        // even length.
        ArrayList arrayList = new ArrayList(20);
        while (true) {
            // Each line is read with the remaining limit, and the limit then shrinks by the line's
            // length.
            String line = ((LineSource) this.source).readLine(this.amount);
            this.amount -= line.length();
            // An empty line ends the header block.
            if (line.length() == 0) {
                return new HttpHeaders((String[]) arrayList.toArray(new String[0]));
            }
            // For example, "Host: a" gives name "Host" and value "a". Only the value is trimmed,
            // so a space before the colon stays in the name.
            int colon = StringUtils.indexOf(line, ':', 1, 4);
            if (colon != -1) {
                String name = line.substring(0, colon);
                i = colon + 1;
                String value = line.substring(i);
                arrayList.add(name);
                arrayList.add(StringUtils.trim(value).toString());
            } else if (line.charAt(0) == ':') {
                String value = line.substring(1);
                arrayList.add("");
                arrayList.add(StringUtils.trim(value).toString());
            } else {
                // A line with no colon keeps an empty name and the whole trimmed line as its
                // value.
                arrayList.add("");
                arrayList.add(StringUtils.trim(line).toString());
            }
        }
    }

    public final long applyDrag(long j, long j2, float f) {
        // Adds the pointer movement, j minus j2, to the offset accumulated in amount.
        long d = OffsetMath.minus(j, j2);
        long j3 = OffsetMath.plus(this.amount, d);
        this.amount = j3;
        // Without an axis the full distance is compared with f. With an axis only the absolute
        // component along it is compared.
        if ((((DragAxis) this.source) == null ? OffsetMath.distance(j3) : Math.abs(getAxisComponent(j3))) >= f) {
            DragAxis axis = (DragAxis) this.source;
            long j4 = this.amount;
            if (axis == null) {
                // Scale the unit direction of the accumulated offset to the threshold length
                float distance = OffsetMath.distance(j4);
                float unitX = Float.intBitsToFloat((int) (j4 >> 32)) / distance;
                float unitY = Float.intBitsToFloat((int) (j4 & 4294967295L)) / distance;
                long unitXBits = Float.floatToRawIntBits(unitX);
                long threshold = OffsetMath.times(Float.floatToRawIntBits(unitY) & 4294967295L | unitXBits << 32, f);
                // Returns the overshoot past the threshold. For example, with no axis, accumulated
                // (6, 8) and f = 5, the distance is 10, the unit vector (0.6, 0.8), the threshold
                // (3, 4) and the result (3, 4).
                return OffsetMath.minus(this.amount, threshold);
            }
            // Along an axis the overshoot is the component minus f in its own direction. For
            // example, a component of -12 with f = 5 gives -7.
            float f2 = getAxisComponent(j4) - Math.signum(getAxisComponent(this.amount)) * f;
            long j5 = this.amount;
            DragAxis axis2 = (DragAxis) this.source;
            DragAxis horizontal = DragAxis.Horizontal;
            // The component across the axis is kept unchanged in the result.
            float f3 = Float.intBitsToFloat((int) (axis2 == horizontal ? j5 & 4294967295L : j5 >> 32));
            if (((DragAxis) this.source) == horizontal) {
                // Horizontal puts the overshoot in the high 32 bits and keeps the cross component
                // in the low half; vertical does the reverse.
                return (long) Float.floatToRawIntBits(f2) << 32 | Float.floatToRawIntBits(f3) & 4294967295L;
            }
            long crossBits = Float.floatToRawIntBits(f3);
            return Float.floatToRawIntBits(f2) & 4294967295L | crossBits << 32;
        }
        // Below the threshold a fixed constant is returned instead of an offset.
        return 9205357640488583168L;
    }

    /**
     * Horizontal reads the high 32 bits as a float. Any other axis, including null, reads the low
     * 32 bits.
     */
    public final float getAxisComponent(long pos) {
        return Float.intBitsToFloat((int) (((DragAxis) this.source) == DragAxis.Horizontal ? pos >> 32 : pos & 4294967295L));
    }

    public HeaderReader() {
    }

    public HeaderReader(DragAxis sourceType) {
        this(0L, sourceType);
    }
}
