/*
 * Replaces case-sensitively, since ignoreCase is false: G("a-b-c", "-", "+") gives "a+b+c".
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringReplacer {
    private StringReplacer() {
    }

    /** Replaces every occurrence of {@code oldValue}. */
    public static String G(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
