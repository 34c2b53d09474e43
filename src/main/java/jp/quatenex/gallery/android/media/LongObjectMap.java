package jp.quatenex.gallery.android.media;

import java.util.HashMap;

public class LongObjectMap {
    private final HashMap<Long, Object> map = new HashMap<Long, Object>();

    public void put(long key, Object value) {
        map.put(key, value);
    }

    public Object get(long key) {
        return map.get(key);
    }
}
