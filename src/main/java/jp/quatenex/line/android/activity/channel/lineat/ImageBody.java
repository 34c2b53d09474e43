/*
 * Image message body holding the stored path of the original image, given either directly as a
 * path or read from its JSON form.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageBody
  extends MessageBody
{
  final EditorConfig owner;
  final String original;
  
  public ImageBody(EditorConfig config, String originalPath)
  {
    super(config);
    this.owner = config;
    this.original = originalPath;
  }
  
  public ImageBody(EditorConfig config, JSONObject bodyJson)
    throws JSONException
  {
    super(config);
    this.owner = config;
    this.json = bodyJson;
    if (bodyJson == null) {
      throw new JSONException("json is null");
    }
    // A missing "original" key makes getString throw JSONException, so the body is not built.
    this.original = bodyJson.getString("original");
  }
}
