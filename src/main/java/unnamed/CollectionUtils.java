/*
 * Gives Java callers Kotlin's setOf over an array: duplicates collapse, and iteration keeps the
 * first-seen order.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
