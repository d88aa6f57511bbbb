/*
 * Selectable that also reports its integer position through getIndex.
 */
package unnamed;

public interface IndexedItem extends Selectable {
    int getIndex();
}
