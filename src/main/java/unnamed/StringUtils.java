/*
 * Thin string helpers that defer to Kotlin's and Java's own routines.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    public static boolean containsChar(String text, char ch) {
        return text.indexOf(ch) >= 0;
    }

    /** The first index of {@code ch} from {@code start}, or -1 (kotlin's indexOf with its defaults). */
    public static int indexOf(String text, char ch, int start, int defaults) {
        // defaults is not passed on. A start past the end gives -1 and a negative start acts as 0,
        // as Java's indexOf does.
        return text.indexOf(ch, start);
    }

    public static char firstChar(String text) {
        // An empty string throws NoSuchElementException.
        return StringsKt.first(text);
    }
}
