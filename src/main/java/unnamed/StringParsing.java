/*
 * Parses with Kotlin's null-returning helpers: "12a", or a number past the type's range, gives
 * null instead of an exception.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringParsing {
    private StringParsing() {
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
