/*
 * Message holding one original string and its owning EditorState. Image uploads build it directly
 * from a string; it can also be built from JSON.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

public final class OriginalMessage
    implements LineAtMessage
{

    public OriginalMessage(EditorState editorstate, String original)
    {
        owner = editorstate;
        this.original = original;
    }

    public OriginalMessage(EditorState editorstate, JSONObject jsonobject)
        throws JSONException
    {
        owner = editorstate;
        // Null JSON or a missing original key throws JSONException.
        if (jsonobject == null)
            throw new JSONException("json is null");
        original = jsonobject.getString("original");
    }

    final EditorState owner;
    final String original;
}
