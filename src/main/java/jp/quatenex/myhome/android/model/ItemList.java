/*
 * Holds an update time, an id array and a raw item list; isValid always returns true.
 */
package jp.quatenex.myhome.android.model;

import java.util.List;

public final class ItemList extends BaseModel {
    public long updatedAt;

    public Long[] ids;

    public List items;

    @Override
    public final boolean isValid() {
        return true;
    }
}
