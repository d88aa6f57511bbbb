/*
 * Compiles the pattern once in the constructor, so an invalid pattern throws
 * PatternSyntaxException there. match needs the whole input to match, while find takes the first
 * match anywhere. Each returns a MatchResult over its Matcher only when there is a match.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled regular expression (kotlin's Regex). */
public final class Regex {
    public final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /** The match of the whole input, or null. */
    public MatchResult match(String input) {
        Matcher matcher = pattern.matcher(input);
        return matcher.matches() ? new MatchResult(matcher) : null;
    }

    /** The first match in the input, or null. */
    public MatchResult find(String input) {
        Matcher matcher = pattern.matcher(input);
        return matcher.find() ? new MatchResult(matcher) : null;
    }

    public boolean matches(String input) {
        return pattern.matcher(input).matches();
    }
}
