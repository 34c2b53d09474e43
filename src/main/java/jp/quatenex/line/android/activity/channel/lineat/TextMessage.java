/*
 * Text message read from the text key of a JSON object. Unlike PlainTextMessage, it has no string
 * constructor and its text stays mutable.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextMessage
    implements LineAtMessage
{

    public TextMessage(EditorState editorstate, JSONObject jsonobject)
        throws JSONException
    {
        owner = editorstate;
        // Null JSON or a missing text key throws JSONException.
        if (jsonobject == null)
            throw new JSONException("json is null");
        text = jsonobject.getString("text");
    }

    final EditorState owner;
    String text;
}
