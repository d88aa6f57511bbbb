/*
 * A mutable list backed by Kotlin's list builder until freeze, which makes the backing list
 * read-only. After that, every change throws UnsupportedOperationException, including changes
 * through its iterators.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** A list built up in place and then frozen (kotlin's ListBuilder, see ListUtils). */
public final class BuildableList extends AbstractList {
    private List items = CollectionsKt.createListBuilder();

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
    }

    @Override
    public Object set(int index, Object element) {
        return items.set(index, element);
    }

    @Override
    public Object remove(int index) {
        return items.remove(index);
    }

    /**
     * Same as size(), under the name that Kotlin's size property compiles to.
     */
    public int getSize() {
        return items.size();
    }

    @Override
    public java.util.ListIterator listIterator(int index) {
        return new BuildableListIterator(items.listIterator(index));
    }

    void freeze() {
        items = CollectionsKt.build(items);
    }
}
