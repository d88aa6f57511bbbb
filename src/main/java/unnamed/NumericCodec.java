/*
 * Declares five float operations, two of which also take a long time argument.
 */
package unnamed;

public interface NumericCodec {
    long roundToLong(float value);

    float getCurrentValue();

    float lerp(float start, float stop);

    float scaleByFraction(long time, float value);

    float interpolateByLong(float start, float stop, long time);
}
