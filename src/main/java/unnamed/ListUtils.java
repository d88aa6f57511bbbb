/*
 * Static helpers that hand list creation and overflow errors to Kotlin's collection functions, and
 * that create and freeze BuildableList instances.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static BuildableList newBuildableList() {
        return new BuildableList();
    }

    /**
     * The Kotlin call always throws, so callers never return from here despite the void type.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    /** Freezes the list: later changes throw. */
    public static BuildableList buildList(BuildableList list) {
        list.freeze();
        return list;
    }
}
