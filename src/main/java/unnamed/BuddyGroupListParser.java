package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ItemId;
import jp.quatenex.myhome.android.model.ItemList;

/**
 * Reads the group sync reply: "groups" (gid, name, memberCnt, memberUpdated) become items,
 * "deleted" gids become ids, and "updated" is the new sync time.
 */
final class BuddyGroupListParser extends JsonResponseHandler
{
    @Override
    public final Object parse(JSONObject paramJSONObject)
    {
        try
        {
            ItemList list = new ItemList();
            list.updatedAt = paramJSONObject.optLong("updated");
            list.items = new ArrayList();
            JSONArray groups = paramJSONObject.optJSONArray("groups");
            if (groups != null)
            {
                for (int i = 0; i < groups.length(); i++)
                {
                    JSONObject group = groups.getJSONObject(i);
                    ItemId item = new ItemId(group.getLong("gid"), group.getLong("memberUpdated"));
                    item.label = group.optString("name");
                    item.count = group.optInt("memberCnt");
                    list.items.add(item);
                }
            }
            JSONArray deleted = paramJSONObject.optJSONArray("deleted");
            list.ids = new Long[deleted == null ? 0 : deleted.length()];
            for (int i = 0; i < list.ids.length; i++)
            {
                list.ids[i] = Long.valueOf(deleted.getLong(i));
            }
            return list;
        }
        catch (Throwable localThrowable)
        {
            throw sneakyThrow(localThrowable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
    {
        throw (T) paramThrowable;
    }
}
