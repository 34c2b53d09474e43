/*
 * Value key for a sticker request, and all six fields take part in equals and hashCode. Only type
 * is final; the other fields must not change while the key is stored in a hashed collection.
 */
package unnamed;

public final class RequestKey {

    public final StickerRequestType type;
    public int version;
    public int count;
    public long timestamp;
	public boolean dirty;
    public int offset;

    public RequestKey(StickerRequestType type)
    {
        this.type = type;
    }

    @Override
    public final int hashCode()
    {
        // Uses the usual 31-multiplier scheme. timestamp is cut to its low 32 bits, and dirty
        // hashes as 1231 or 1237, the same values Boolean.hashCode uses.
        return (((((31 + version) * 31 + count) * 31 + (int)timestamp) * 31 + (dirty ? 1231 : 1237)) * 31 + offset) * 31
                + (type == null ? 0 : type.hashCode());
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        RequestKey other = (RequestKey)obj;
        if(version != other.version)
            return false;
        if(count != other.count)
            return false;
        if(timestamp != other.timestamp)
            return false;
        if(dirty != other.dirty)
            return false;
        if(offset != other.offset)
            return false;
        if(type != other.type)
            return false;
        return true;
    }
}
