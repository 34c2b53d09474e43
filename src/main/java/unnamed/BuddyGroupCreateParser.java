/*
 * Turns the JSON response of a buddy group create call into an ItemId holding the new gid, member
 * count and member-updated timestamp, with the label taken from the name given at construction.
 */
package unnamed;

import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ItemId;

final class BuddyGroupCreateParser extends JsonResponseHandler
{
    /**
     * Set from the name sent in the create request, since the response is not read for it.
     */
    final String groupName;

    BuddyGroupCreateParser(String paramString)
    {
        this.groupName = paramString;
    }

    /**
     * Reads gid, memberCnt and memberUpdated with the strict getters, so a missing or non-numeric
     * key throws JSONException, which is rethrown unchanged.
     */
    @Override
    public final Object parse(JSONObject paramJSONObject)
    {
        try
        {
            ItemId localItemId = new ItemId();
            long l1 = paramJSONObject.getLong("gid");
            localItemId.itemId = l1;
            localItemId.label = this.groupName;
            int i = paramJSONObject.getInt("memberCnt");
            localItemId.count = i;
            long l2 = paramJSONObject.getLong("memberUpdated");
            localItemId.timestamp = l2;
            return localItemId;
        }
        catch (Throwable localThrowable)
        {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(localThrowable);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
    {
        throw (T) paramThrowable;
    }
}
