/*
 * Exposes the values of a backing object as a Collection. Size, lookup, removal, clearing and
 * array copies all go to the backing object, and iteration uses a RangeIterator. Adding through
 * the view always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class MapValuesView implements Collection {
    final n backing;

    MapValuesView(final n backing) {
        this.backing = backing;
    }

    public final boolean add(final Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        backing.c();
    }

    public final boolean contains(final Object obj) {
        // A negative index from the lookup means not found.
        return (backing.b(obj) >= 0);
    }

    public final boolean containsAll(final Collection collection) {
        // An empty argument collection yields true.
        for (Object containsAll : collection) {
            if (!contains(containsAll)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isEmpty() {
        return (backing.a() == 0);
    }

    public final Iterator iterator() {
        return new RangeIterator(backing, 1);
    }

    public final boolean remove(final Object obj) {
        int index = backing.b(obj);
        if (index >= 0) {
            backing.a(index);
            return true;
        }
        return false;
    }

    public final boolean removeAll(final Collection collection) {
        boolean modified = false;
        int i = 0;
        int N = backing.a();
        while (i < N) {
            if (collection.contains(backing.a(i, 1))) {
                backing.a(i);
                // After a match, i and N both step back by one, so the next pass tests the same
                // index against a smaller bound. For example, with N = 3 and a match at i = 0, the
                // next pass tests i = 0 with N = 2.
                i--;
                N--;
                modified = true;
            }
            i++;
        }
        return modified;
    }

    public final boolean retainAll(final Collection collection) {
        boolean modified = false;
        int i = 0;
        int N = backing.a();
        while (i < N) {
            if (!collection.contains(backing.a(i, 1))) {
                backing.a(i);
                i--;
                N--;
                modified = true;
            }
            i++;
        }
        return modified;
    }

    public final int size() {
        return backing.a();
    }

    public final Object[] toArray() {
        return backing.b(1);
    }

    public final Object[] toArray(final Object[] array) {
        return backing.a(array, 1);
    }
}
