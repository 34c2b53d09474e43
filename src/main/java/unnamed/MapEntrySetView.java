/*
 * Entry set over a MapCollections map that reads keys and values by index through getEntry(i, 0)
 * and getEntry(i, 1), and writes through putEntry and clearMap. Size and lookups query the map on
 * each call, so the view reflects later changes to it. Single adds, removals and toArray are
 * refused, while addAll and clear change the map.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A {@link java.util.Set} view into a {@link MapCollections} object. Remove methods such
 * as {@link #remove(Object)} are not supported and throw {@link UnsupportedOperationException}.
 */
final class MapEntrySetView implements Set {

    final MapCollections map;

    MapEntrySetView(MapCollections map) {
        this.map = map;
    }

    @Override
    public final boolean add(@Nullable Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NonNull Collection collection) {
        // Returns whether the entry count changed, so it returns false whenever every key is
        // already present, whatever putEntry does to their values.
        int oldSize = map.getSize();
        for (Map.Entry entry : (Collection<Map.Entry>) collection) {
            map.putEntry(entry.getKey(), entry.getValue());
        }
        return oldSize != map.getSize();
    }

    @Override
    public final void clear() {
        this.map.clearMap();
    }

    @Override
    public final boolean contains(@Nullable Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            // Looks up the key's index first; a negative index means the key is absent, and
            // otherwise only the value stored at that index is compared.
            int leftSide = this.map.indexOfKey(entry.getKey());
            if (leftSide >= 0) {
                return ArrayUtils.objectEquals(this.map.getEntry(leftSide, 1), entry.getValue());
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(@NonNull Collection collection) {
        // Stops at the first element not contained; an empty collection gives true.
        for (Object key : collection) {
            if (!contains(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.getSize() == 0;
    }

    @Override
    @NonNull
    public final Iterator iterator() {
        return new MapEntryIterator(map);
    }

    @Override
    public final boolean remove(@Nullable Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(@NonNull Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(@NonNull Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.map.getSize();
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    @NonNull
    public final Object[] toArray(Object[] objectArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        // Equality with any object is left to MapCollections.setEquals.
        return MapCollections.setEquals(this, object);
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        // Sums key hash XOR value hash for each entry, with null counting as 0, so equal sets hash
        // alike whatever their order; one entry with key hash 6 and value hash 3 gives 5.
        for (int i = this.map.getSize() - 1; i >= 0; i--) {
            Object key = this.map.getEntry(i, 0);
            Object value = this.map.getEntry(i, 1);
            int keyHash = key == null ? 0 : key.hashCode();
            int valueHash = value == null ? 0 : value.hashCode();
            hashCode += valueHash ^ keyHash;
        }
        return hashCode;
    }
}
