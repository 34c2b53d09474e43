package jp.quatenex.line.android.activity.channel.lineat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.model.MessageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings of the message editor as the channel page sends them: title, system message,
 * message limit, view-only flag, size limits and enabled content types, plus the preset messages.
 */
public final class EditorConfig {
    boolean viewOnly;
    Set<MessageType> enabledContentTypes = new HashSet<>();
    List<LineAtMessage> presetMessages = new ArrayList<>();
    String headerTitle;
    String systemMessage;
    int imageLimitBytes;
    int videoLimitBytes;
    int audioLimitBytes;
    int messageMax;
    private JSONObject json;

    public EditorConfig() {
    }

    public EditorConfig(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
        headerTitle = json.optString("headerTitle", null);
        systemMessage = json.optString("systemMessage", null);
        messageMax = json.optInt("messageMax", 0);
        viewOnly = json.optBoolean("isViewOnly", false);
        JSONObject limits = json.optJSONObject("limitByteSize");
        if (limits != null) {
            imageLimitBytes = limits.optInt("IMAGE", 0);
            videoLimitBytes = limits.optInt("VIDEO", 0);
            audioLimitBytes = limits.optInt("AUDIO", 0);
        }
        JSONArray types = json.optJSONArray("enableContentType");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                try {
                    enabledContentTypes.add(MessageType.valueOf(types.getString(i)));
                } catch (IllegalArgumentException ignore) {
                }
            }
        }
    }

    /** The editor JSON as received; with edited, it is marked as edited. */
    final JSONObject toJson(boolean edited) throws JSONException {
        JSONObject result = json != null ? new JSONObject(json.toString()) : new JSONObject();
        if (edited) {
            result.put("edited", true);
        }
        return result;
    }
}
