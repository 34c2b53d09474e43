package jp.quatenex.line.android.activity.channel.lineat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message editor's state from the channel page's JSON: title, system message, message limit,
 * view-only flag, size limits, enabled content types and the messages (ChatMessage) being edited.
 * A state built without JSON only carries the bodies of a new message.
 */
public final class EditorState {
    boolean viewOnly;
    Set enabledContentTypes = new HashSet<MessageType>();
    List messages = new ArrayList<ChatMessage>();
    String headerTitle;
    String systemMessage;
    int imageByteLimit;
    int videoByteLimit;
    int audioByteLimit;
    int messageMax;

    public EditorState() {
    }

    public EditorState(String jsonText) throws JSONException {
        JSONObject json = new JSONObject(jsonText);
        headerTitle = json.optString("headerTitle", null);
        systemMessage = json.optString("systemMessage", null);
        messageMax = json.optInt("messageMax", 0);
        viewOnly = json.optBoolean("isViewOnly", false);
        JSONObject limits = json.optJSONObject("limitByteSize");
        if (limits != null) {
            imageByteLimit = limits.optInt("IMAGE", 0);
            videoByteLimit = limits.optInt("VIDEO", 0);
            audioByteLimit = limits.optInt("AUDIO", 0);
        }
        JSONArray types = json.optJSONArray("enableContentType");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                try {
                    enabledContentTypes.add(MessageType.valueOf(types.getString(i)));
                } catch (IllegalArgumentException e) {
                    // content type not known to this version; skip it
                }
            }
        }
        JSONArray list = json.optJSONArray("messages");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                messages.add(new ChatMessage(this, list.getJSONObject(i)));
            }
        }
    }

    /** The messages as {"messages": [...]}; with contentOnly the message ids are left out. */
    final JSONObject toJson(boolean contentOnly) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object item : messages) {
            ChatMessage message = (ChatMessage) item;
            JSONObject json = new JSONObject();
            if (!contentOnly) {
                json.put("messageId", message.messageId);
            }
            json.put("contentType", message.contentType.name());
            JSONObject body = bodyJson(message.body);
            if (body != null) {
                json.put("body", body);
            }
            list.put(json);
        }
        return new JSONObject().put("messages", list);
    }

    private static JSONObject bodyJson(LineAtMessage body) throws JSONException {
        if (body instanceof PlainTextMessage) {
            return new JSONObject().put("text", ((PlainTextMessage) body).text);
        } else if (body instanceof TextMessage) {
            return new JSONObject().put("text", ((TextMessage) body).text);
        } else if (body instanceof OriginalMessage) {
            return new JSONObject().put("original", ((OriginalMessage) body).original);
        } else if (body instanceof StickerMessage) {
            StickerMessage sticker = (StickerMessage) body;
            return new JSONObject().put("stickerId", sticker.sticker.getStickerId())
                    .put("stickerPackageId", sticker.sticker.getPackageId()).put("stickerPackageVersion", 0);
        } else if (body instanceof LinkCardMessage) {
            LinkCardMessage link = (LinkCardMessage) body;
            return new JSONObject().put("previewUrl", link.previewUrl).put("subText", link.subText)
                    .put("linkText", link.linkText).put("linkUri", link.linkUri).put("alertText", link.alertText);
        }
        return null;
    }
}
