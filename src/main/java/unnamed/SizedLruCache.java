package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache holding at most maxSize units, each entry weighing sizeOf(value)
 * (1 unless overridden). Adding past the limit drops the least recently used entries.
 */
public class SizedLruCache {

    private final LinkedHashMap map = new LinkedHashMap(16, 0.75f, true);
    private final int maxSize;
    private int size;

    public SizedLruCache(int maxSize) {
        if (maxSize <= 0)
            throw new IllegalArgumentException("maxSize <= 0");
        this.maxSize = maxSize;
    }

    protected int sizeOf(Object value) {
        return 1;
    }

    public final synchronized Object get(Object key) {
        return key == null ? null : map.get(key);
    }

    public final synchronized Object put(Object key, Object value) {
        if (key == null || value == null)
            throw new NullPointerException("key == null || value == null");
        size += sizeOf(value);
        Object previous = map.put(key, value);
        if (previous != null)
            size -= sizeOf(previous);
        trimToSize(maxSize);
        return previous;
    }

    public final synchronized Object remove(Object key) {
        Object previous = map.remove(key);
        if (previous != null)
            size -= sizeOf(previous);
        return previous;
    }

    private void trimToSize(int limit) {
        Iterator it = map.entrySet().iterator();
        while (size > limit && it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            size -= sizeOf(entry.getValue());
            it.remove();
        }
    }

    public final synchronized void evictAll() {
        map.clear();
        size = 0;
    }

    public final void clear() {
        evictAll();
    }

    public final synchronized Map snapshot() {
        return new LinkedHashMap(map);
    }

    @Override
    public final synchronized String toString() {
        return "SizedLruCache[size=" + size + ",maxSize=" + maxSize + "]";
    }
}
