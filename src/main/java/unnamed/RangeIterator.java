/*
 * Walks indices from 0 up to the size the source reported at construction and fetches each item
 * with source.getEntry(position, end). remove deletes the last returned item through removeAt and
 * moves both position and size back by one, so iteration resumes at that same index.
 */
package unnamed;

import java.util.Iterator;

final class RangeIterator implements Iterator<Object> {
    int position;
    final int end;
    boolean canRemove;
    int size;
    final MapCollections source;
    
    RangeIterator(MapCollections source, int offset) {
        this.source = source;
        this.canRemove = false;
        this.end = offset;
        this.size = source.getSize();
    }
    
    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
    
    @Override
    public final Object next() {
        Object e = this.source.getEntry(this.position, this.end);
        this.position++;
        this.canRemove = true;
        return e;
    }
    
    @Override
    public final void remove() {
        // Allowed once per call to next; a second remove, or one before any next, throws
        // IllegalStateException.
        if (this.canRemove) {
            this.position--;
            this.size--;
            this.canRemove = false;
            this.source.removeAt(this.position);
            return;
        }
        throw new IllegalStateException();
    }
}
