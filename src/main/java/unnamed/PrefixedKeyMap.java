/*
 * Holds a map and produces copies of it with every key given a common prefix.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PrefixedKeyMap {
    Map entries;

    public PrefixedKeyMap() {
        entries = new HashMap();
    }

    /**
     * Example: prefix "a." and key "x" give "a.x"; a null prefix gives "null" + key, and any key
     * that is not a String throws ClassCastException.
     */
    public final Map withPrefix(String prefix) {
        Map result = new HashMap();
        Set<Map.Entry> entrySet = entries.entrySet();
        for (Map.Entry entry : entrySet) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            String prefixedKey = prefix + key;
            // Values are put as the same references, so the result shares value objects with
            // entries.
            result.put(prefixedKey, value);
        }
        return result;
    }
}
