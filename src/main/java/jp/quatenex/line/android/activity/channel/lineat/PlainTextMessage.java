/*
 * Text message with its owning EditorState, built either from a string or from the text key of a
 * JSON object.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlainTextMessage
    implements LineAtMessage
{

    public PlainTextMessage(EditorState editorstate, String text)
    {
        owner = editorstate;
        this.text = text;
    }

    public PlainTextMessage(EditorState editorstate, JSONObject jsonobject)
        throws JSONException
    {
        owner = editorstate;
        // The JSON form throws JSONException on null input or a missing text key; the string form
        // accepts any value, including null.
        if (jsonobject == null)
            throw new JSONException("json is null");
        text = jsonobject.getString("text");
    }

    final EditorState owner;
    final String text;
}
