/*
 * Text message body whose text is given directly or read from the required "text" key of its JSON.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextBody
  extends MessageBody
{
  final EditorConfig owner;
  final String text;
  
  public TextBody(EditorConfig config, String messageText)
  {
    super(config);
    this.owner = config;
    this.text = messageText;
  }
  
  public TextBody(EditorConfig config, JSONObject bodyJson)
    throws JSONException
  {
    super(config);
    this.owner = config;
    this.json = bodyJson;
    // A null JSON object is rejected with JSONException rather than failing later on a null
    // dereference.
    if (bodyJson == null) {
      throw new JSONException("json is null");
    }
    this.text = bodyJson.getString("text");
  }
}
