/*
 * Copies the package-set map into a new HashMap; a null map throws.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MapSnapshot {

    Map map;

    public final Map copy() {
        Map copy = new HashMap(map);
        return copy;
    }
}
