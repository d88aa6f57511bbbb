package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static <T> T getOrNull(int index, List<T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static boolean containsItem(Iterable items, Object item) {
        return CollectionsKt.contains(items, item);
    }

    public static <T> List<T> take(int count, Iterable<T> items) {
        return CollectionsKt.take(items, count);
    }

    public static <T> java.util.Set<T> toSet(Iterable<T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
