/*
 * Sticker message wrapping a StickerInfo, which is either passed in directly or built from three
 * JSON long values.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import jp.quatenex.line.android.common.access.StickerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerMessage
    implements LineAtMessage
{
    public StickerMessage(EditorState editorstate, JSONObject jsonobject)
        throws JSONException
    {
        owner = editorstate;
        if (jsonobject == null)
            throw new JSONException("json is null");
        // getLong throws JSONException if any of the three keys is missing or cannot be read as a
        // number, and this happens before a StickerInfo is created.
        long stickerId = jsonobject.getLong("stickerId");
        long packageId = jsonobject.getLong("stickerPackageId");
        long packageVersion = jsonobject.getLong("stickerPackageVersion");
        sticker = new StickerInfo();
        sticker.setStickerId(stickerId);
        sticker.setPackageId(packageId);
        // The package version is stored through setTimestamp.
        sticker.setTimestamp(packageVersion);
    }

    public StickerMessage(EditorState editorstate, StickerInfo stickerinfo)
    {
        owner = editorstate;
        // The given StickerInfo reference is kept as it is, so later changes to that object are
        // seen here.
        sticker = stickerinfo;
    }

    final EditorState owner;
    final StickerInfo sticker;
}
