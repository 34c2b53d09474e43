/*
 * Reads the new-post flag and expiry time from the result into a NewPostStatus, defaulting to
 * false and 0.
 */
package unnamed;

import jp.quatenex.myhome.android.model.NewPostStatus;

import org.json.JSONObject;

public final class NewPostStatusParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    NewPostStatus status = new NewPostStatus();
    status.hasNewPost = result.optBoolean("hasNewPost", false);
    status.expireTime = result.optLong("expireTime", 0);

    return status;
  }
}
