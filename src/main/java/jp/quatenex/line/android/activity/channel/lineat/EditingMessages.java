/*
 * Holds the messages being composed in the editor. An EditorState parsed from a JSON string
 * supplies the message list, the limits and the flags, while messageMap links each editor message
 * id to the chat-list model built for it. createModel turns an editor message into a model: a
 * message with id -1 gets the next free id and is appended to the state, and the model is stored
 * under the editor id while its own id is shifted by the current time. findMessage and
 * removeMessage go the other way, from a model id back to the editor message through the map. If
 * the JSON cannot be parsed, state stays null and the plain getters return false, 0 or null.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.AppContext;
import unnamed.ChatHistoryParameters;
import unnamed.ContentType;
import unnamed.MessageSender;

public final class EditingMessages {
    /**
     * The key is the editor message id; the value is the model, whose own id is that key plus the
     * time it was created.
     */
    private Map<Long, jp.quatenex.line.android.model.ChatMessage> messageMap;
    /**
     * This is null when the JSON string could not be parsed.
     */
    private EditorState state;

    public EditingMessages(String josnstring) {
        super();
        this.messageMap = new HashMap<>();
        try {
            // A JSONException is swallowed and leaves state null.
            this.state = new EditorState(josnstring);

        } catch (JSONException e) {
        }
    }

    public final boolean isViewOnly() {
        if (this.state != null) {
            return this.state.viewOnly;
        }
        return false;
    }

    public final Set getEnabledContentTypes() {
        if (this.state != null) {
            return this.state.enabledContentTypes;
        }
        return null;
    }

    public final List getMessages() {
        if (this.state != null) {
            return this.state.messages;
        }
        return null;
    }

    public final String getHeaderTitle() {
        if (this.state != null) {
            return this.state.headerTitle;
        }
        return null;
    }

    public final String getSystemMessage() {
        if (this.state != null) {
            return this.state.systemMessage;
        }
        return null;
    }

    public final int getImageLimit() {
        if (this.state != null) {
            // This is the image size limit in bytes, or 0 when there is no state.
            return this.state.imageByteLimit;
        }
        return 0;
    }

    public final JSONObject toJson(final boolean isContentOnly) throws JSONException {
        if (this.state != null) {
            return this.state.toJson(isContentOnly);
        }
        return null;
    }

    public final JSONObject toFullJson() throws JSONException {
        if (this.state != null) {
            final EditorState state = this.state;
            // Adds the title, the counts, the flags, the byte limits under IMAGE, VIDEO and AUDIO
            // keys, and the enabled types as enum names on top of toJson(false). For example, the
            // enabled types come out as ["TEXT","IMAGE"].
            final JSONObject json = state.toJson(false);
            json.put("headerTitle", state.headerTitle);
            json.put("messageMax", state.messageMax);
            json.put("systemMessage", state.systemMessage);
            json.put("isViewOnly", state.viewOnly);
            final JSONObject limitByteSize = new JSONObject();
            limitByteSize.put("IMAGE", state.imageByteLimit);
            limitByteSize.put("VIDEO", state.videoByteLimit);
            limitByteSize.put("AUDIO", state.audioByteLimit);
            json.put("limitByteSize", limitByteSize);
            final JSONArray enableContentType = new JSONArray();
            for (final MessageType messageType : (Set<MessageType>) state.enabledContentTypes) {
                enableContentType.put(messageType.name());
            }
            json.put("enableContentType", enableContentType);
            return json;
        }
        return null;
    }

    private long nextMessageId() {
        // Returns the highest editor id plus one, starting from 0. An empty list gives 1, and ids
        // 1, 4 and 2 give 5.
        long n = 0L;
        if (this.state != null && this.state.messages != null) {
            n = 0L;
            final Iterator<ChatMessage> iterator = ((List<ChatMessage>) this.state.messages).iterator();
            while (iterator.hasNext()) {
                n = Math.max(iterator.next().messageId, n);
            }
        }
        return 1L + n;
    }

    /**
     * The id is a model id, not an editor id. The method finds the map entry whose model has that
     * id, then finds the editor message with the entry's key, and returns null if either lookup
     * fails.
     */
    public final ChatMessage findMessage(final long id) {
        if (this.state != null) {
            for (final Map.Entry<Long, jp.quatenex.line.android.model.ChatMessage> entry : this.messageMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().getId() == id) {
                    final long longValue = entry.getKey();
                    for (final ChatMessage chatMessage : (List<ChatMessage>) this.state.messages) {
                        if (chatMessage.messageId == longValue) {
                            return chatMessage;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Appends a link card (a coupon the user picked: previewUrl, subText, linkText, linkUri; no alert text) under the
     * next free id and returns its chat-list model.
     */
    public final jp.quatenex.line.android.model.ChatMessage addLinkCard(JSONObject card) throws JSONException {
        // Ensures the alert text, which EditorChatListener shows when the card is tapped, is an
        // empty string rather than absent.
        if (!card.has("alertText")) {
            card.put("alertText", "");
        }
        // requireNonNull throws if the state failed to parse. The id is taken before the card is
        // appended, so it is always one above every existing id.
        ChatMessage target = new ChatMessage(Objects.requireNonNull(this.state), MessageType.LINK, new LinkCardMessage(this.state, card), nextMessageId());
        this.state.messages.add(target);
        // The card already has a real id, so createModel keeps that id and only adds the map
        // entry.
        return createModel(target);
    }

    public final jp.quatenex.line.android.model.ChatMessage createModel(ChatMessage target) {
        jp.quatenex.line.android.model.ChatMessage model = null;

        // Content types not listed here leave model null, so nothing is added to the map and null
        // is returned.
        switch (target.contentType) {
            case TEXT: {

                PlainTextMessage originalTextMsg = (PlainTextMessage) target.body;
                model = MessageSender.getInstance().createTextMessage(originalTextMsg.text, null, null).createMessage(null);
                // An id of -1 marks a message built by EditorCallbacks against a throwaway
                // EditorState. It gets the next id, is rebuilt with this object's state, and is
                // appended to the message list.
                if (target.messageId != -1) {
                    model.setId(target.messageId);
                } else {
                    final long newId = this.nextMessageId();
                    model.setId(newId);
                    target = new ChatMessage(Objects.requireNonNull(this.state), MessageType.TEXT, originalTextMsg, newId);
                    this.state.messages.add(target);
                }

                break;
            }
            case STICKER: {

                StickerMessage stickerMessage = (StickerMessage) target.body;
                model = MessageSender.getInstance().createStickerMessage(stickerMessage.sticker, null, null).createMessage(null);
                if (target.messageId != -1) {
                    model.setId(target.messageId);
                } else {
                    final long newId = this.nextMessageId();
                    model.setId(newId);
                    target = new ChatMessage(Objects.requireNonNull(this.state), MessageType.STICKER, stickerMessage, newId);
                    this.state.messages.add(target);
                }

                break;
            }
            case IMAGE: {
                // Image models are built directly rather than through MessageSender, and they get
                // URLs only when the original key is set.
                OriginalMessage originalMessage = (OriginalMessage) target.body;

                model = new jp.quatenex.line.android.model.ChatMessage();
                if (target.messageId != -1) {
                    model.setId(target.messageId);
                } else {
                    final long newId = this.nextMessageId();
                    model.setId(newId);
                    target = new ChatMessage(Objects.requireNonNull(this.state), MessageType.IMAGE, originalMessage, newId);
                    this.state.messages.add(target);
                }

                final ChatHistoryParameters parameterObject = new ChatHistoryParameters();

                if (originalMessage.original != null) {
                    parameterObject.setDownloadUrl(ObsUrlBuilder.buildCdnRootUrl() + originalMessage.original);
                    // The preview URL is the download URL followed by "/preview". For example,
                    // original "abc" gives root + "abc" and root + "abc/preview".
                    parameterObject.setPreviewUrl(ObsUrlBuilder.buildCdnRootUrl() + originalMessage.original
                                                  + "/preview");
                }

                model.setAttachment(parameterObject);
                model.setContentType(ContentType.IMAGE);
                break;
            }
            case LINK: {

                LinkCardMessage linkcard = (LinkCardMessage) target.body;

                ChatHistoryParameters param = new ChatHistoryParameters();
                param.putParam("previewUrl", linkcard.previewUrl);
                param.putParam("subText", linkcard.subText);
                param.putParam("linkText", linkcard.linkText);
                param.putParam("linkUri", linkcard.linkUri);

                model = new jp.quatenex.line.android.model.ChatMessage();
                // Link cards and rich content use their existing id as it is, with no -1 check.
                model.setId(target.messageId);
                model.setAttachment(param);
                model.setContentType(ContentType.LINK);

                break;
            }
            case RICH_CONTENT: {
                TextMessage richcontent = (TextMessage) target.body;
                // Rich content is shown as an ordinary text message built from its text.
                model = MessageSender.getInstance().createTextMessage(richcontent.text, null, null).createMessage(null);
                model.setId(target.messageId);

                break;
            }
            default:
                break;
        }

        if (model != null) {
            // Every built model is marked as EDITING, with a placeholder sender and the current
            // user id as its preview.
            model.setPreview(AppContext.getInstance().getUserId());
            model.setSenderId("dummy");
            model.setStatus(MessageStatus.EDITING);
        }
        // the editor id is kept as the map key; the model itself gets a time-shifted id
        if (model != null && !this.messageMap.containsKey(model.getId())) {
            // When the key is already mapped, the model keeps its unshifted id and the map is not
            // changed. For example, editor id 3 built at time T becomes model id T+3 with map
            // entry 3 → model.
            final long key = model.getId();
            model.setId(key + System.currentTimeMillis());
            this.messageMap.put(key, model);
        }
        return model;
    }

    /**
     * The id is a model id. The method removes both the editor message and its map entry, and
     * returns the removed model, or null when nothing matches or the state is missing.
     */
    public final jp.quatenex.line.android.model.ChatMessage removeMessage(final long id) {
        if (this.state != null && this.state.messages != null && this.messageMap != null) {
            ChatMessage chatMessage = null;
            final Iterator<Map.Entry<Long, jp.quatenex.line.android.model.ChatMessage>> iterator = this.messageMap.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<Long, jp.quatenex.line.android.model.ChatMessage> entry = iterator.next();
                if (entry.getValue().getId() == id) {
                    // keeps the last editor message whose id matches the entry key
                    final Iterator<ChatMessage> iterator2 = ((List<ChatMessage>) this.state.messages).iterator();
                    while (iterator2.hasNext()) {
                        final ChatMessage chatMessage2 = iterator2.next();
                        ChatMessage chatMessage3 = chatMessage;
                        if (chatMessage2.messageId == entry.getKey()) {
                            chatMessage3 = chatMessage2;
                        }
                        chatMessage = chatMessage3;
                    }
                }
            }
            // At most one editor message is removed per call, found through the matching map
            // entry.
            if (chatMessage != null) {
                this.state.messages.remove(chatMessage);
                // The map entry is removed by the editor id, which is the map's key.
                return this.messageMap.remove(chatMessage.messageId);
            }
        }
        return null;
    }

    /**
     * Returns true when the message count has reached messageMax; for example, with a max of 5 and
     * 5 messages it is full. It returns false when there is no state or no message list.
     */
    public final boolean isFull() {
        final boolean b = false;
        if (this.state != null) {
            final int c = this.state.messageMax;
            boolean b2 = b;
            if (this.state != null) {
                b2 = b;
                if (this.state.messages != null) {
                    b2 = b;
                    if (this.state.messages.size() >= c) {
                        b2 = true;
                    }
                }
            }
            return b2;
        }
        return false;
    }

    public final int getMaxCount() {
        if (this.state != null) {
            return this.state.messageMax;
        }
        return 0;
    }
}
