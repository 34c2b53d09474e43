/*
 * Turns a result into a LikeList of valid likes, a total count and a next-page flag, resolving
 * user names.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.LikeList;

import org.json.JSONObject;

public final class LikeListParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    LikeList model = new LikeList();
    model.totalCount = JsonReader.getInt(result, "likeCount", 0);
    // A zero or missing count leaves the list empty and hasMore unset.
    if (model.totalCount > 0)
    {
      model.addAll(ModelParsers.parseLikes(result.optJSONArray("userList"), true));
      model.hasMore = result.optBoolean("existNext", false);
    }

    return model;
  }
}
