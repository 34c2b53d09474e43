/*
 * Parses the result as one like, without resolving the user's name.
 */
package unnamed;

import org.json.JSONObject;

public final class LikeParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    return ModelParsers.parseLike(result, false);
  }
}
