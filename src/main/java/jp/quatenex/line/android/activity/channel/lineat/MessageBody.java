/*
 * Base for message bodies: it keeps the owning config plus the JSON a subclass was parsed from, if
 * any.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONObject;

public class MessageBody
{
  final EditorConfig owner;
  protected JSONObject json;
  
  public MessageBody(EditorConfig config)
  {
    this.owner = config;
  }
}
