/*
 * Gives Java code Kotlin's collection extensions, each forwarded to CollectionsKt; getOrNull,
 * elementAt and take take the index or count first.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** joinToString: the items joined by separator (", " when null), between prefix and postfix. */
    public static String r0(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        // A null separator, prefix or postfix falls back to ", ", "" and "" respectively, and a
        // limit of -1 means no truncation. For example, the list [1, 2] with null arguments and no
        // transform gives "1, 2".
        return CollectionsKt.joinToString(items, separator == null ? ", " : separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    public static <T> T getOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static boolean containsItem(Iterable items, Object item) {
        return CollectionsKt.contains(items, item);
    }

    public static <T> List<T> take(int count, Iterable<T> items) {
        // A negative count throws IllegalArgumentException, and a count past the end returns every
        // item.
        return CollectionsKt.take(items, count);
    }

    public static <T> java.util.Set<T> toSet(Iterable<T> items) {
        // Keeps the first-seen order and drops duplicates.
        return CollectionsKt.toSet(items);
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        // The sort is stable: items the comparator ranks equal keep their input order.
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** getOrNull. */
    public static <T> T elementAt(int index, List<T> list) {
        // An out-of-range index, negative included, gives null instead of throwing.
        return getOrNull(index, list);
    }
}
