/*
 * A ListIterator that forwards every call to the backing list's own iterator. So remove, set and
 * add change that list directly and follow its rules, including the read-only state after
 * BuildableList.freeze.
 */
package unnamed;

import java.util.ListIterator;

/** The iterator of a {@link BuildableList}. */
public final class BuildableListIterator implements ListIterator {
    /**
     * The iterator of the list that backed BuildableList when listIterator was called.
     */
    private final ListIterator items;

    BuildableListIterator(ListIterator items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }

    @Override
    public boolean hasPrevious() {
        return items.hasPrevious();
    }

    @Override
    public Object previous() {
        return items.previous();
    }

    @Override
    public int nextIndex() {
        return items.nextIndex();
    }

    @Override
    public int previousIndex() {
        return items.previousIndex();
    }

    @Override
    public void remove() {
        items.remove();
    }

    @Override
    public void set(Object element) {
        items.set(element);
    }

    @Override
    public void add(Object element) {
        items.add(element);
    }
}
