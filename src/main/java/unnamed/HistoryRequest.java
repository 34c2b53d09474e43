/*
 * Value object describing one history operation. It is also the key that equals and hashCode
 * compare.
 */
package unnamed;

import jp.quatenex.line.android.model.SticonKey;

/**
 *   スタンプ、スティコン、顔文字の履歴のリクエスト
 */
public final class HistoryRequest
{
	/**
	 * type selects the history kind, and requestType selects the operation. Which of the mutable
	 * fields below matter depends on these two.
	 */
	public final HistoryType type;
	public final HistoryRequestType requestType;
	/**
	 * stickerId is used for STICKER adds. sticonId is used for STICON adds and package deletes.
	 * kaomojiKey is used for KAOMOJI adds.
	 */
	public long stickerId;
	public SticonKey sticonId;
	public String kaomojiKey;
	public int count;

	public HistoryRequest(HistoryType type, HistoryRequestType requestType)
	{
		this.type = type;
		this.requestType = requestType;
	}

    @Override
    public final int hashCode()
    {
        // Folds type, kaomojiKey, count, requestType, stickerId and sticonId with the multiplier
        // 31. These are the same six fields that equals compares, so equal requests get equal
        // hashes. A null field contributes 0.
        int typeHash = type != null ? type.hashCode() : 0;
        int base = typeHash + 31;
        int shifted = base * 31;
        String s = kaomojiKey;
        int sticonHash = 0;
        int keyHash = 0;
        if (s != null) keyHash = kaomojiKey.hashCode();
        int withCount = (shifted + keyHash) * 31 + count;
        int shiftedCount = withCount * 31;
        int requestTypeHash;
        int withRequestType;
        if (requestType != null)
        requestTypeHash = requestType.hashCode();
        else
        requestTypeHash = 0;
        withRequestType = (shiftedCount + requestTypeHash) * 31;
        long id = stickerId;
        // Mixes the high and low 32 bits of the long. For small ids the value passes through
        // unchanged: stickerId 5 gives 5.
        int idHash = (int)(id ^ id >>> 32);
        int withId = (withRequestType + idHash) * 31;
        SticonKey sticon = sticonId;
        if (sticon != null)
        sticonHash = sticonId.hashCode();
        return withId + sticonHash;
    }

    @Override
    public final boolean equals(Object o) {
        // Two requests are equal when type, kaomojiKey, count, requestType, stickerId and sticonId
        // all match. Two nulls count as matching.
        boolean equal = true;
        if (this != o)
        if (o == null)
            equal = false;
        else
        if (getClass() != o.getClass())
        {
            equal = false;
        } else {
            HistoryRequest other = (HistoryRequest)o;
            if (type != other.type) equal = false;
            else if (kaomojiKey == null) {
                if (other.kaomojiKey != null) equal = false;
            } else if (!kaomojiKey.equals(other.kaomojiKey)) equal = false;
            if (count != other.count) equal = false;
            else if (requestType != other.requestType) equal = false;
            if (stickerId != other.stickerId) equal = false;
            else if (sticonId == null)
            {
                if (other.sticonId != null)
                    equal = false;
            }  else if (!sticonId.equals(other.sticonId))
                equal = false;
        }
        return equal;
    }
}
