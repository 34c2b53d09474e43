/*
 * Package-private contract for objects exposing a key, a value, a validity check and an untyped
 * item list.
 */
package unnamed;

import java.util.List;

interface DataSource {
    Object getKey();

    Object getValue();

    boolean isValid();

    List getItems();
}
