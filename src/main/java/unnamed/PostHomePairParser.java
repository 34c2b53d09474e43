/*
 * Parses the result's post and homeInfo objects and returns them paired in an AttachmentSource;
 * the home is null when absent or invalid.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;

import org.json.JSONObject;

public final class PostHomePairParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    final Post post = PostParser.parsePost(result.optJSONObject("post"));
    final GroupInfo home = ModelParsers.parseHome(result.optJSONObject("homeInfo"));
    return new AttachmentSource(post, home);

  }
}
