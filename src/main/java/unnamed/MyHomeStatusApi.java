package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.MyHomeStatus;

/**
 * Reads one home's status (cover text, new-post flag, recent photos) from the home API.
 */
public final class MyHomeStatusApi
{
    public static MyHomeStatus getStatus(String mid, boolean refresh)
    {
        QueryStringBuilder query = new QueryStringBuilder();
        query.addObject("homeId", mid);
        query.addObject("refresh", Boolean.valueOf(refresh));
        HttpGet request = new HttpGet(MyHomeConfig.getHomeApiHost() + "/api/v1/home/status.json" + query.buildQuery());
        return (MyHomeStatus) ApiClient.getInstance().execute(HomeSourceType.TIMELINE, request, new StatusParser(), new ResponseHandler()).value;
    }

    static final class StatusParser extends JsonResponseHandler
    {
        @Override
        public final Object parse(JSONObject result)
        {
            String[][] items = null;
            JSONArray photos = result.optJSONArray("recentPhotos");
            if (photos != null) {
                items = MyHomeStatus.parseRecentPhotos(photos.toString());
            }
            long expireTime = System.currentTimeMillis() + MyHomeConfig.cacheDuration;
            return new MyHomeStatus(result.optString("cover", null), result.optBoolean("newPost"), items, expireTime);
        }
    }
}
