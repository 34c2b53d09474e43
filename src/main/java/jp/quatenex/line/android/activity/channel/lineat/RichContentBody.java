/*
 * Rich content body that reads only its required "text" key. buildItem shows it as a plain text
 * message that keeps the stored message id.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class RichContentBody
  extends MessageBody
{
  final EditorConfig owner;
  String text;
  
  public RichContentBody(EditorConfig config, JSONObject bodyJson)
    throws JSONException
  {
    super(config);
    this.owner = config;
    this.json = bodyJson;
    if (bodyJson == null) {
      throw new JSONException("json is null");
    }
    this.text = bodyJson.getString("text");
  }
}
