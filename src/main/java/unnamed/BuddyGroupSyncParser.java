/*
 * Turns a buddy group member sync response into a HashMap from ItemId(gid, memberUpdated) to the
 * list of member strings for that group. A missing updated array yields an empty map, and a group
 * without a members array maps to an empty list. A malformed entry, such as one lacking gid or
 * memberUpdated, throws JSONException, which passes out unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ItemId;

final class BuddyGroupSyncParser extends JsonResponseHandler
{
    @Override
    public final Object parse(JSONObject paramJSONObject)
    {
        try
        {
            HashMap localHashMap = new HashMap();
            // optJSONArray returns null rather than throwing when updated is absent, which is what
            // makes the empty-map case possible.
            JSONArray localJSONArray = paramJSONObject.optJSONArray("updated");
            ArrayList localArrayList;
            long l2;
            if (localJSONArray != null)
            {
                int i = localJSONArray.length();
                for (int j = 0; j < i; j++)
                {
                    JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
                    long l1 = localJSONObject2.getLong("gid");
                    l2 = localJSONObject2.getLong("memberUpdated");
                    // A fresh list is created per group, so map entries never share a list. For
                    // {"gid":3,"memberUpdated":99,"members":["a","b"]} the map gets ItemId(3, 99)
                    // mapped to [a, b].
                    localArrayList = new ArrayList();
                    JSONArray localJSONArray2 = localJSONObject2.optJSONArray("members");
                    if (localJSONArray2 != null)
                    {
                        int k = localJSONArray2.length();
                        for (int m = 0; m < k; m++)
                            localArrayList.add(localJSONArray2.getString(m));
                    }
                    localHashMap.put(new ItemId(l1, l2), localArrayList);
                }
            }
            return localHashMap;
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
