/*
 * Reads a string resource between composer.X(key) and composer.p(node), so the read sits in its
 * own group of the composition. d only builds the exception; the caller throws it.
 */
package unnamed;


/** A string resource read inside its own replace group. */
public final class GroupedStrings {
    private GroupedStrings() {
    }

    public static String j(Composer composer, int key, int id, Composer same, boolean node) {
        composer.X(key);
        String text = ResourceStrings.W(id, composer);
        composer.p(node);
        return text;
    }

    /** An IllegalStateException with the message, for the caller to throw. */
    public static IllegalStateException d(String message) {
        return new IllegalStateException(message);
    }
}
