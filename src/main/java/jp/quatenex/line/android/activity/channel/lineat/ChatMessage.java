/*
 * Holds one chat message: a message id, a MessageType and an optional body whose class depends on
 * that type. A message can be built from ready values or parsed from JSON. The JSON constructor
 * requires "messageId" and a non-empty "contentType", then reads the optional "body" object. It
 * hands the shared EditorState to whichever body class the type selects. A missing body, or a type
 * with no case below, leaves body null, so readers must check body before using it.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;

import unnamed.StringUtils;

public final class ChatMessage
{
    final EditorState chatHistory;
    public final MessageType contentType;
    public final LineAtMessage body;
    public final long messageId;
    
    public ChatMessage(final EditorState chatHistory, final MessageType contentType, final LineAtMessage body, final long messageId) {
        this.chatHistory = chatHistory;
        this.contentType = contentType;
        this.body = body;
        this.messageId = messageId;
    }
    
    /**
     * Throws JSONException for null input, a missing or non-numeric "messageId", or a missing or
     * empty "contentType". An unknown type name instead makes MessageType.valueOf throw
     * IllegalArgumentException, which callers catching only JSONException will not catch.
     */
    public ChatMessage(final EditorState chatHistory, final JSONObject jsonObject) throws JSONException {
        this.chatHistory = chatHistory;
        if (jsonObject == null) {
            throw new JSONException("json is null");
        }
        this.messageId = jsonObject.getLong("messageId");
        final String string = jsonObject.getString("contentType");
        if (StringUtils.isEmpty(string)) {
            throw new JSONException("contentType is empty");
        }
        // Enum.valueOf is exact and case-sensitive, so "TEXT" matches the TEXT constant while
        // "text" throws.
        this.contentType = MessageType.valueOf(string);
        JSONObject jsonObject2 = null;
        // getJSONObject throws when the key is absent, so has() guards it. A "body" that is
        // present but not an object still throws JSONException.
        if (jsonObject.has("body")) {
            jsonObject2 = jsonObject.getJSONObject("body");
        }
        LineAtMessage body = null;
        if (jsonObject2 != null) {
            // TEXT, STICKER, IMAGE, LINK and RICH_CONTENT each map to one body class. For example,
            // IMAGE builds an OriginalMessage and RICH_CONTENT builds a TextMessage; every other
            // type keeps body null.
            switch (this.contentType) {
                case TEXT: {
                    body = new PlainTextMessage(chatHistory, jsonObject2);
                    break;
                }
                case STICKER: {
                    body = new StickerMessage(chatHistory, jsonObject2);
                    break;
                }
                case IMAGE: {
                    body = new OriginalMessage(chatHistory, jsonObject2);
                    break;
                }
                case LINK: {
                    body = new LinkCardMessage(chatHistory, jsonObject2);
                    break;
                }
                case RICH_CONTENT: {
                    body = new TextMessage(chatHistory, jsonObject2);
                    break;
                }
                default: {
                    body = null;
                    break;
                }
            }
        }
        this.body = body;
    }
}
