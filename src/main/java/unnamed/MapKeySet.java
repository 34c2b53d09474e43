/*
 * Set view over the keys of a map reached through MapViewSupport. Lookups, removal by key, size
 * and iteration go through index-based helpers, while containsAll, removeAll and retainAll work on
 * the Map it returns. Adding throws UnsupportedOperationException, and clear and remove change the
 * underlying map. Column 0 of the helper's entries is read as the key column throughout.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class MapKeySet implements Set {
    final MapViewSupport collections;

    MapKeySet(final MapViewSupport collections) {
        this.collections = collections;
    }

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void clear() {
        this.collections.clearMap();
    }
    
    @Override
    public final boolean contains(final Object o) {
        // indexOfKey returns a negative index when the key is absent.
        return this.collections.indexOfKey(o) >= 0;
    }
    
    @Override
    public final boolean containsAll(final Collection collection) {
    	Map map = this.collections.getMap();
        final Iterator iterator = collection.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return true;
            }
            // Returns false at the first key the map lacks. An empty collection yields true.
            if (!map.containsKey(iterator.next())) {
                break;
            }
        }
        return false;
    }
    
    @Override
    public final boolean isEmpty() {
        return this.collections.getSize() == 0;
    }
    
    @Override
    public final Iterator iterator() {
        return new RangeIterator(this.collections, 0);
    }
    
    @Override
    public final boolean remove(final Object o) {
        final int indexOfKey = this.collections.indexOfKey(o);
        if (indexOfKey >= 0) {
            this.collections.removeAt(indexOfKey);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean removeAll(final Collection collection) {
        final Map map = this.collections.getMap();
        // Change is detected by comparing sizes before and after, so true means at least one key
        // was removed.
        final int size = map.size();
        final Iterator<Object> iterator = collection.iterator();
        while (iterator.hasNext()) {
            map.remove(iterator.next());
        }
        return size != map.size();
    }
    
    @Override
    public final boolean retainAll(final Collection collection) {
        return MapViewSupport.retainAllKeys(this.collections.getMap(), collection);
    }
    
    @Override
    public final int size() {
        return this.collections.getSize();
    }
    
    @Override
    public final Object[] toArray() {
        return this.collections.getColumnArray(0);
    }
    
    @Override
    public final Object[] toArray(final Object[] array) {
        return this.collections.getColumnArrayInto(array, 0);
    }
    
    @Override
    public final boolean equals(final Object set) {
        return MapViewSupport.setEquals(this, set);
    }
    
    @Override
    public final int hashCode() {
        int sum = 0;
        // Sums the key hashes with null counted as 0, as Set.hashCode requires, so this view
        // hashes like any equal set. Example: keys "a" and null give "a".hashCode() + 0.
        for (int i = this.collections.getSize() - 1; i >= 0; --i) {
            final Object entry = this.collections.getEntry(i, 0);
            int hashCode;
            if (entry == null) {
                hashCode = 0;
            }
            else {
                hashCode = entry.hashCode();
            }
            sum += hashCode;
        }
        return sum;
    }
}
