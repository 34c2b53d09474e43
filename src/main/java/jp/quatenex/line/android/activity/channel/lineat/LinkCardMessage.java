/*
 * Link-card message parsed from JSON; it keeps its owning EditorState and five strings.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkCardMessage
    implements LineAtMessage
{

    public LinkCardMessage(EditorState editorstate, JSONObject jsonobject)
        throws JSONException
    {
        owner = editorstate;
        // A null object is rejected with JSONException, and getString throws the same for any
        // missing key, so all five keys must be present.
        if (jsonobject == null)
            throw new JSONException("json is null");
        previewUrl = jsonobject.getString("previewUrl");
        subText = jsonobject.getString("subText");
        linkText = jsonobject.getString("linkText");
        linkUri = jsonobject.getString("linkUri");
        alertText = jsonobject.getString("alertText");
    }

    final EditorState owner;
    String previewUrl;
    String subText;
    String linkText;
    String linkUri;
    String alertText;
}
