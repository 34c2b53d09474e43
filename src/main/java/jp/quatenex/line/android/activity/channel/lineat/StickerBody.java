/*
 * Sticker message body holding a StickerInfo. The StickerInfo is either passed in or built from
 * the JSON's sticker id, package id and package version.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import jp.quatenex.line.android.common.access.StickerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerBody
  extends MessageBody
{
  final EditorConfig owner;
  final StickerInfo sticker;
  
  public StickerBody(EditorConfig config, StickerInfo stickerInfo)
  {
    super(config);
    this.owner = config;
    this.sticker = stickerInfo;
  }
  
  public StickerBody(EditorConfig config, JSONObject bodyJson)
    throws JSONException
  {
    super(config);
    this.owner = config;
    this.json = bodyJson;
    if (bodyJson == null) {
      throw new JSONException("json is null");
    }
    long l1 = bodyJson.getLong("stickerId");
    long l2 = bodyJson.getLong("stickerPackageId");
    // The package version is stored through setTimestamp. All three keys are required, and a
    // missing one makes getLong throw JSONException.
    long l3 = bodyJson.getLong("stickerPackageVersion");
    this.sticker = new StickerInfo();
    this.sticker.setStickerId(l1);
    this.sticker.setPackageId(l2);
    this.sticker.setTimestamp(l3);
  }
}
