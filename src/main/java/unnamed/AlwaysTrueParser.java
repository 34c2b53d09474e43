/*
 * Parses nothing: any successful API response yields Boolean true.
 */
package unnamed;

import org.json.JSONObject;

public final class AlwaysTrueParser extends JsonResponseHandler
{
  @Override
  public final Object parse(JSONObject result)
  {
    return true;
  }
}
