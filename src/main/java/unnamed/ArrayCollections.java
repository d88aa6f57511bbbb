/*
 * Lets Java call Kotlin's listOfNotNull on an array, which drops null elements and keeps the order
 * of the rest.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ArrayCollections {
    private ArrayCollections() {
    }

    public static <T> List<T> listOfNotNull(T[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }
}
