/*
 * Turns a result into a CommentList of valid comments, a total count and a next-page flag.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.CommentList;

import org.json.JSONObject;

public final class CommentListParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    CommentList model = new CommentList();
    model.totalCount = JsonReader.getInt(result, "commentCount", 0);
    // A zero or missing count leaves the list empty and hasMore unset, even if comments are
    // present.
    if (model.totalCount > 0)
    {
      model.addAll(ModelParsers.parseComments(result.optJSONArray("commentList")));
      model.hasMore = result.optBoolean("existNext", false);
    }

    return model;
  }
}
