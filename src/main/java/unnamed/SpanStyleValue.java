/*
 * Keeps only the packed colour and font size. Every other constructor argument, the defaults mask
 * included, is accepted and then discarded, so two instances that differ only in those arguments
 * hold the same data.
 */
package unnamed;

/** Compose's SpanStyle with its colour and font size (other fields left at their defaults). */
public final class SpanStyleValue {
    public final long color;
    public final long fontSize;

    public SpanStyleValue(long color, long fontSize, Object fontWeight, Object fontStyle, Object fontSynthesis,
            Object fontFamily, Object fontFeatureSettings, long letterSpacing, Object baselineShift,
            Object textGeometricTransform, Object localeList, long background, Object textDecoration,
            Object shadow, int defaults) {
        this.color = color;
        this.fontSize = fontSize;
    }
}
