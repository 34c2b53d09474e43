/*
 * Builds a PostList from the result's posts array, or postList when posts is absent, plus a
 * separately parsed merge post.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PostListParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    final PostList model = new PostList();

    JSONArray jposts = result.optJSONArray("posts");
    if (jposts == null)
      jposts = result.optJSONArray("postList");
    if (jposts != null)
    {
      final int len = jposts.length();
      for (int i = 0; i < len; i++)
      {
        Post post = PostParser.parsePost(jposts.optJSONObject(i));
        if (post != null)
          model.add(post);
      }

      // hasMore counts kept posts only: 12 entries of which 3 parse to null leave 9, below 10, so
      // hasMore is false.
      model.hasMore = (10 <= model.size());
    }

    model.mergePost = PostParser.parsePost(result.optJSONObject("mergePost"));

    return model;
  }
}
