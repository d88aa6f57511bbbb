/*
 * Scans the phrase once from left to right, adding one Token per word or mark together with its
 * character range; an empty phrase gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a phrase into words and punctuation marks. A word is a run of letters and digits; a '.',
 * ':', '/' or '-' between two of them stays inside it, so "12:30", "5.05.24", "5/05" and "5-го"
 * are one token each. The marks . , ; : ! ? outside a word are tokens with an empty word; other
 * characters only separate.
 */
public final class Tokenizer {
    private static final String JOINERS = ".:/-";
    private static final String MARKS = ".,;:!?";

    private Tokenizer() {
    }

    public static ArrayList<Token> tokenize(String text) {
        ArrayList<Token> tokens = new ArrayList<>();
        int length = text.length();
        int i = 0;
        while (i < length) {
            char ch = text.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                int start = i;
                i++;
                // A joiner is taken only when a letter or digit follows it. "Buy milk, 12:30!"
                // gives buy 0..2, milk 4..7, ',' 8, 12:30 10..14 and '!' 15. A phrase ending in
                // "5-" gives "5", and the trailing '-' is dropped.
                while (i < length && (Character.isLetterOrDigit(text.charAt(i))
                        || (JOINERS.indexOf(text.charAt(i)) >= 0 && i + 1 < length && Character.isLetterOrDigit(text.charAt(i + 1))))) {
                    i++;
                }
                String raw = text.substring(start, i);
                // Locale.ROOT keeps lower-casing the same whatever the device's locale.
                tokens.add(new Token(raw.toLowerCase(Locale.ROOT), raw, new IntRange(start, i - 1, 1)));
            } else {
                if (MARKS.indexOf(ch) >= 0) {
                    tokens.add(new Token("", String.valueOf(ch), new IntRange(i, i, 1)));
                }
                i++;
            }
        }
        return tokens;
    }
}
