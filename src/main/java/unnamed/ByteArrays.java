/*
 * Joins a byte array into text through Kotlin's joinToString for Java callers, with an empty
 * prefix and postfix and a limit of -1, which means no truncation.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ByteArrays {
    private ByteArrays() {
    }

    /** Joins the bytes, each turned into text by {@code transform}; prefix, postfix and limit keep their defaults. */
    public static String h0(byte[] bytes, CharSequence separator, Function1 transform, int defaults) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
