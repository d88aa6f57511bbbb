/*
 * Walks an index-based map container and doubles as the Map.Entry for the current index, so next()
 * hands back the iterator itself rather than a new entry. Keys and values are read by index
 * through the container's g and k, and setValue writes through j. The entry methods are valid only
 * between a next() and the following remove(); remove() deletes by index through i and then steps
 * both indices back.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
	public final MapContainer container;
	public int lastIndex;
	public int currentIndex;
	public boolean isEntryValid;

	public MapEntryIterator(MapContainer container) {
		this.container = container;
		// Last index at construction; only remove() through this iterator keeps it matched to the
		// container.
		this.lastIndex = container.g - 1;
		// Starts at -1 so that the first next() lands on index 0.
		this.currentIndex = -1;
	}

	@Override
	public final boolean equals(Object o) {
		if (this.isEntryValid) {
			if (o instanceof Map.Entry) {
				Map.Entry that = (Map.Entry) o;
				Object key = that.getKey();
				int i = this.currentIndex;
				MapContainer c = this.container;
				if (ObjectUtils.C(key, c.g(i))) {
					if (ObjectUtils.C(that.getValue(), c.k(this.currentIndex))) return true;
				}
			}
			return false;
		}
		// Entry methods called before next() or after remove() throw IllegalStateException.
		Log2.t("This container does not support retaining Map.Entry objects");
		return false;
	}

	@Override
	public final Object getKey() {
		if (this.isEntryValid) return container.g(currentIndex);
		Log2.t("This container does not support retaining Map.Entry objects");
		return null;
	}

	@Override
	public final Object getValue() {
		if (this.isEntryValid) return container.k(currentIndex);
		Log2.t("This container does not support retaining Map.Entry objects");
		return null;
	}

	@Override
	public final boolean hasNext() {
		return currentIndex < lastIndex;
	}

	@Override
	public final int hashCode() {
		if (this.isEntryValid) {
			int i = this.currentIndex;
			MapContainer c = this.container;
			Object key = c.g(i);
			Object value = c.k(this.currentIndex);
			int hashCode2 = 0;
			int hashCode = key != null ? key.hashCode() : 0;
			if (value != null) hashCode2 = value.hashCode();
			// XOR of the key and value hashes, with null counting as 0, as the Map.Entry contract
			// requires.
			return hashCode ^ hashCode2;
		}
		Log2.t("This container does not support retaining Map.Entry objects");
		return 0;
	}

	@Override
	public final Object next() {
		if (!hasNext()) {
			// Past the end, next() throws NoSuchElementException.
			Log2.v();
			return null;
		}
		this.currentIndex++;
		this.isEntryValid = true;
		return this;
	}

	@Override
	public final void remove() {
		if (!this.isEntryValid) throw new IllegalStateException();
		this.container.i(this.currentIndex);
		// Example: removing index 2 of 5 entries leaves currentIndex 1 and lastIndex 3, so the
		// next call to next() returns the element that moved into index 2.
		this.currentIndex--;
		this.lastIndex--;
		this.isEntryValid = false;
	}

	@Override
	public final Object setValue(Object obj) {
		if (this.isEntryValid) return container.j(currentIndex, obj);
		Log2.t("This container does not support retaining Map.Entry objects");
		return null;
	}

	@Override
	public final String toString() {
		return getKey() + "=" + getValue();
	}
}
