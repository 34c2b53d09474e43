/*
 * Serializable item identifier whose identity rests on itemId alone, because equals and hashCode
 * ignore timestamp, sequence, count, label and flags. Two ItemIds that differ only in those fields
 * compare equal and fall in the same hash bucket.
 */
package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public final class ItemId extends BaseModel implements Serializable {
    private static final long serialVersionUID = -830793784706510506L;

    public long itemId;

    public long timestamp;

    public long sequence;

    public int count;

    public String label;

    public int flags;

    public ItemId() {
    }

    public ItemId(long id) {
        itemId = id;
    }

    public ItemId(long id, long ts) {
        itemId = id;
        timestamp = ts;
    }

    @Override
    public final boolean isValid() {
        // Zero and negative ids are invalid.
        return 0 < itemId;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // XORs the high and low 32 bits of the id, the same folding Long.hashCode uses; for
        // example, id 1 gives 31*1+1 = 32.
        result = prime * result + (int) (itemId ^ (itemId >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never compares equal.
        if (getClass() != obj.getClass())
            return false;
        ItemId other = (ItemId) obj;
        if (itemId != other.itemId)
            return false;
        return true;
    }
}
