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

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
