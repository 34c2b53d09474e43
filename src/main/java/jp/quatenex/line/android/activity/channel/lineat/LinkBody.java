/*
 * Link message body read from JSON. The preview URL, sub text, link text and link URI are
 * required, and the coupon id, alert text and body type are optional.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkBody
  extends MessageBody
{
  final EditorConfig owner;
  String bodyType;
  long couponId;
  String linkText;
  String linkUri;
  String alertText;
  String previewUrl;
  String subText;
  
  public LinkBody(EditorConfig config, JSONObject bodyJson)
    throws JSONException
  {
    super(config);
    this.owner = config;
    this.json = bodyJson;
    if (bodyJson == null) {
      throw new JSONException("json is null");
    }
    // A missing required key makes getString throw JSONException. An absent optional key leaves
    // couponId at 0 and the optional strings null.
    this.previewUrl = bodyJson.getString("previewUrl");
    this.subText = bodyJson.getString("subText");
    this.linkText = bodyJson.getString("linkText");
    this.linkUri = bodyJson.getString("linkUri");
    if (bodyJson.has("couponId")) {
      this.couponId = bodyJson.getLong("couponId");
    }
    if (bodyJson.has("alertText")) {
      this.alertText = bodyJson.getString("alertText");
    }
    if (bodyJson.has("bodyType")) {
      this.bodyType = bodyJson.getString("bodyType");
    }
  }
}
