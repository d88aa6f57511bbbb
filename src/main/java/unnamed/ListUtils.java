package unnamed;

public final class ListUtils {
    private ListUtils() {
    }

    public static BuildableList newBuildableList() {
        return new BuildableList();
    }

    /** Freezes the list: later changes throw. */
    public static BuildableList buildList(BuildableList list) {
        list.freeze();
        return list;
    }
}
