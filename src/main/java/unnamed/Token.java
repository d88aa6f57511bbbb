/*
 * Immutable token with every field set in the constructor. The range is inclusive, so "12:30" at
 * the start of a phrase spans characters 0 to 4.
 */
package unnamed;

/**
 * One token of a phrase: {@code raw} as written, {@code word} folded to lower case ("" for a
 * punctuation mark), {@code range} its first and last character in the phrase.
 */
public final class Token {
    public final String word;
    public final String raw;
    public final IntRange range;

    public Token(String word, String raw, IntRange range) {
        this.word = word;
        this.raw = raw;
        this.range = range;
    }
}
