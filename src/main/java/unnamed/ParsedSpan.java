/*
 * Pairs a parsed date or time with the characters it was read from, so a caller can find that
 * phrase in the text.
 */
package unnamed;

/** A parsed date or time ({@code value}) and the characters of the phrase it was read from. */
public final class ParsedSpan {
    public final Object value;
    public final IntRange range;

    public ParsedSpan(Object value, IntRange range) {
        this.value = value;
        this.range = range;
    }
}
