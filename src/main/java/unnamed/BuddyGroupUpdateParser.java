/*
 * Applies the member count and timestamp from an update response to the ItemId that was sent in
 * the request, and returns that same object.
 */
package unnamed;

import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ItemId;

final class BuddyGroupUpdateParser extends JsonResponseHandler
{
    /**
     * The caller's own ItemId, which parse changes in place rather than copying.
     */
    final ItemId group;

    BuddyGroupUpdateParser(ItemId paramItemId)
    {
        this.group = paramItemId;
    }

    @Override
    public final Object parse(JSONObject paramJSONObject)
    {
        try
        {
            // count is assigned before memberUpdated is read, so a response missing only
            // memberUpdated throws after count has already changed.
            int i = paramJSONObject.getInt("memberCnt");
            this.group.count = i;
            long l = paramJSONObject.getLong("memberUpdated");
            this.group.timestamp = l;
            return this.group;
        }
        catch (Throwable localThrowable)
        {
            throw sneakyThrow(localThrowable);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
    {
        throw (T) paramThrowable;
    }
}
