/*
 * Builds a PostList from a response's "posts" array, keeping only the entries PostParser.parsePost
 * accepts. It attaches group info parsed from "homeInfo". The list is flagged as having more pages
 * when at least five posts survive parsing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

public final class HomePostListParser extends JsonResponseHandler
{
    @Override
    public final Object parse(JSONObject rootJSON)
    {
        PostList postList = new PostList();
        JSONArray postArrayJSON = rootJSON.optJSONArray("posts");
        // Without a "posts" array, the list stays empty and hasMore is left untouched, but
        // groupInfo is still parsed.
        if (postArrayJSON != null)
        {
            for (int i = 0, size = postArrayJSON.length(); i < size; ++i)
            {
                Post post = PostParser.parsePost(postArrayJSON.optJSONObject(i));
                if (post != null)
                {
                    postList.add(post);
                }
            }
            // The threshold counts kept posts, not raw entries. For example, 7 entries with 2
            // rejected leaves 5 and sets hasMore, while 4 kept posts leave it unset.
            if (5 <= postList.size())
            {
                postList.hasMore = true;
            }
        }
        postList.groupInfo = ModelParsers.parseHome(rootJSON.optJSONObject("homeInfo"));
        return postList;
    }
}
