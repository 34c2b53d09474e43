/*
 * Parses the result as one comment, giving null when invalid.
 */
package unnamed;

import org.json.JSONObject;

public final class CommentParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    return ModelParsers.parseComment(result);
  }
}
