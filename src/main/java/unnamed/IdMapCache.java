package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Id to mid map kept in the timeline cache; holds at most the given number of entries, the least
 * recently used dropped first.
 */
public class IdMapCache implements Serializable {
    private final long capacity;
    private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>(16, 0.75f, true);

    public IdMapCache(long capacity) {
        this.capacity = capacity;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void put(String key, Object value) {
        map.put(key, value);
        if (map.size() > capacity) {
            Map.Entry<String, Object> eldest = map.entrySet().iterator().next();
            map.remove(eldest.getKey());
        }
    }
}
