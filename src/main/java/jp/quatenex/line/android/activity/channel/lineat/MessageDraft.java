/*
 * Wraps the editor configuration parsed from JSON and turns its preset messages into chat list
 * items for the editor screen. buildItem is the entry point. It converts a message by type,
 * attaches or allocates a draft message id, and stamps sender, chat and editing status. It then
 * records the item in pendingItems under the draft id, while the item itself gets a time-shifted
 * id. findMessageByItemId and removeItem work backwards through that map, from a displayed item id
 * to the draft message, so an item must have gone through buildItem before it can be found or
 * removed.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.list.ChatMessageType;
import jp.quatenex.line.android.model.MessageData;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.obs.service.ObsUrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentMetadata;
import unnamed.ContentType;
import jp.quatenex.line.android.model.MessageType;
import unnamed.MessageFactory;
import unnamed.ServiceLocator;
import unnamed.UnspecifiedApiException;

/**
 * Editable draft parsed from editor JSON. When parsing failed, settings is null and the getters
 * return null, false or 0.
 */
public final class MessageDraft
{
  private EditorConfig settings;
  /**
   * Maps draft message id to the list item built for it. The item's own id differs from its key,
   * so lookups by item id scan the values.
   */
  private Map<Long, MessageData> pendingItems = new HashMap<>();
  
  public MessageDraft(String json)
  {
    try
    {
      this.settings = new EditorConfig(json);
      return;
    }
    catch (JSONException e) {}
  }
  
  public final boolean isViewOnly()
  {
    boolean bool = false;
    if (this.settings != null) {
      bool = this.settings.viewOnly;
    }
    return bool;
  }
  
  public final Set<MessageType> getContentTypes()
  {
    Set<MessageType> contentTypes = null;
    if (this.settings != null) {
      contentTypes = this.settings.enabledContentTypes;
    }
    return contentTypes;
  }
  
  public final List<LineAtMessage> getMessages()
  {
    List<LineAtMessage> messages = null;
    if (this.settings != null) {
      messages = this.settings.presetMessages;
    }
    return messages;
  }
  
  public final String getTitle()
  {
    String str = null;
    if (this.settings != null) {
      str = this.settings.headerTitle;
    }
    return str;
  }
  
  public final String getSystemMessage()
  {
    String str = null;
    if (this.settings != null) {
      str = this.settings.systemMessage;
    }
    return str;
  }
  
  public final int getImageLimit()
  {
    return this.settings != null ? this.settings.imageLimitBytes : 0;
  }
  
  /**
   * The flag is passed straight to EditorConfig.toJson; toFullJson always uses false.
   */
  public final JSONObject toJson(boolean flag)
    throws JSONException
  {
    JSONObject json = null;
    if (this.settings != null) {
      json = this.settings.toJson(flag);
    }
    return json;
  }
  
  /**
   * Starts from the config's own JSON built with false. It adds the header title, message limit,
   * system message and view-only flag. It also adds a limitByteSize object with IMAGE, VIDEO and
   * AUDIO byte limits, and enableContentType as an array of the enabled types' enum names in the
   * set's iteration order.
   */
  public final JSONObject toFullJson()
    throws JSONException
  {
    JSONObject json;
    if (this.settings != null)
    {
      EditorConfig config = this.settings;
      json = config.toJson(false);
      json.put("headerTitle", config.headerTitle);
      json.put("messageMax", config.messageMax);
      json.put("systemMessage", config.systemMessage);
      json.put("isViewOnly", config.viewOnly);
      JSONObject limits = new JSONObject();
      limits.put("IMAGE", config.imageLimitBytes);
      limits.put("VIDEO", config.videoLimitBytes);
      limits.put("AUDIO", config.audioLimitBytes);
      json.put("limitByteSize", limits);
      JSONArray contentTypes = new JSONArray();
      Iterator<MessageType> iterator = config.enabledContentTypes.iterator();
      while (iterator.hasNext()) {
        contentTypes.put(iterator.next().name());
      }
      json.put("enableContentType", contentTypes);
    }
    else
    {
      json = null;
    }
    return json;
  }
  
  /**
   * A message that already has an id (not -1) only lends that id to the item and is not added
   * again. A new message gets one more than the largest preset id, or 1 when no preset id is above
   * 0; for example, presets 3 and 7 give 8. A LineAtMessage with that id is then appended to the
   * presets, and the same item is returned.
   */
  private MessageData attachNewMessage(MessageData item, LineAtMessage message, MessageBody body, ChatMessageType type)
  {
    if (message.messageId != -1L)
    {
      item.setId(Long.valueOf(message.messageId));
      return item;
    }
    long maxId = 0L;
    if ((this.settings != null) && (this.settings.presetMessages != null))
    {
      Iterator<LineAtMessage> iterator = this.settings.presetMessages.iterator();
      while (iterator.hasNext())
      {
        LineAtMessage existing = iterator.next();
        if (existing.messageId > maxId) {
          maxId = existing.messageId;
        }
      }
    }
    long newId = maxId + 1L;
    item.setId(Long.valueOf(newId));
    LineAtMessage newMessage = new LineAtMessage((EditorConfig)Objects.requireNonNull(this.settings), type, body, newId);
    this.settings.presetMessages.add(newMessage);
    return item;
  }
  
  /**
   * Finds the pending entry whose item carries itemId, then returns the preset message with that
   * entry's draft id. Returns null when settings is null, no item matches, or that message is no
   * longer among the presets.
   */
  public final LineAtMessage findMessageByItemId(long itemId)
  {
    if (this.settings != null)
    {
      for (Map.Entry<Long, MessageData> entry : this.pendingItems.entrySet())
      {
        MessageData item = entry.getValue();
        if ((item != null) && (item.getId().longValue() == itemId))
        {
          long messageId = entry.getKey().longValue();
          for (LineAtMessage message : this.settings.presetMessages) {
            if (message.messageId == messageId) {
              return message;
            }
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Any type other than sticker, text, image, link and rich content yields null, which is neither
   * stamped nor recorded.
   */
  public final MessageData buildItem(LineAtMessage message)
  {
    MessageData item;
    switch (message.type)
    {
    case STICKER:
      {
        StickerBody body = (StickerBody)message.body;
        MessageFactory.getInstance();
        item = MessageFactory.createStickerMessage(body.sticker, null, null).build(null);
        attachNewMessage(item, message, body, ChatMessageType.STICKER);
        break;
      }
    case TEXT:
      {
        TextBody body = (TextBody)message.body;
        MessageFactory.getInstance();
        item = MessageFactory.createTextMessage(body.text, null, null).build(null);
        attachNewMessage(item, message, body, ChatMessageType.TEXT);
        break;
      }
    case IMAGE:
      {
        ImageBody body = (ImageBody)message.body;
        item = new MessageData();
        attachNewMessage(item, message, body, ChatMessageType.IMAGE);
        ContentMetadata metadata = new ContentMetadata();
        // With no original path, the image item gets empty metadata and so has no download or
        // preview URL.
        if (body.original != null)
        {
          metadata.setDownloadUrl(ObsUrlUtils.getBaseUrl() + body.original);
          metadata.setPreviewUrl(ObsUrlUtils.getBaseUrl() + body.original + "/preview");
        }
        item.setMetadata(metadata);
        item.setContentType(ContentType.IMAGE);
        break;
      }
    case LINK:
      {
        LinkBody body = (LinkBody)message.body;
        item = new MessageData();
        attachNewMessage(item, message, body, ChatMessageType.LINK);
        ContentMetadata metadata = new ContentMetadata();
        metadata.put("previewUrl", body.previewUrl);
        metadata.put("subText", body.subText);
        metadata.put("linkText", body.linkText);
        metadata.put("linkUri", body.linkUri);
        item.setMetadata(metadata);
        item.setContentType(ContentType.LINK);
        break;
      }
    case RICH_CONTENT:
      {
        RichContentBody body = (RichContentBody)message.body;
        MessageFactory.getInstance();
        item = MessageFactory.createTextMessage(body.text, null, null).build(null);
        // Rich content skips attachNewMessage, so it keeps its stored id unchanged, even -1, and
        // is never appended to the presets.
        item.setId(Long.valueOf(message.messageId));
        break;
      }
    default:
      item = null;
      break;
    }
    if (item != null)
    {
      String userId;
      try
      {
        // A failed user id lookup is rethrown unchecked, so building any item requires getUserId
        // to succeed.
        userId = ServiceLocator.getAccountService().getUserId();
      }
      catch (UnspecifiedApiException e)
      {
        throw new IllegalStateException(e);
      }
      item.setSenderId(userId);
      item.setChatId("dummy");
      item.setStatus(MessageStatus.EDITING);
    }
    if (item != null)
    {
      // If the id is already a key, the item is neither shifted nor recorded, so rebuilding the
      // same message returns an item whose id is still the draft id.
      if (!this.pendingItems.containsKey(item.getId()))
      {
        // the map is keyed by the draft message id; the item itself gets that id offset by the current time
        long originalId = item.getId();
        // For example, draft id 8 with currentTimeMillis T gives an item id of T + 8, while the
        // map key stays 8.
        item.setId(Long.valueOf(item.getId().longValue() + System.currentTimeMillis()));
        this.pendingItems.put(originalId, item);
      }
    }
    return item;
  }
  
  /**
   * Removes both the preset message and its pending item for a displayed item id and returns the
   * removed item, or null when nothing matches. If several presets share the matching draft id,
   * the last one found is removed.
   */
  public final MessageData removeItem(long itemId)
  {
    if ((this.settings != null) && (this.settings.presetMessages != null) && (this.pendingItems != null))
    {
      LineAtMessage found = null;
      for (Map.Entry<Long, MessageData> entry : this.pendingItems.entrySet())
      {
        if (entry.getValue().getId().longValue() == itemId)
        {
          for (LineAtMessage message : this.settings.presetMessages) {
            if (message.messageId == entry.getKey().longValue()) {
              found = message;
            }
          }
        }
      }
      if (found != null)
      {
        this.settings.presetMessages.remove(found);
        return this.pendingItems.remove(Long.valueOf(found.messageId));
      }
    }
    return null;
  }
  
  /**
   * True once the preset count reaches messageMax, for example 5 presets with a max of 5. With
   * messageMax 0, any existing list counts as full, even an empty one.
   */
  public final boolean isMessageLimitReached()
  {
    boolean bool = false;
    if (this.settings != null)
    {
      int max = this.settings.messageMax;
      if ((this.settings.presetMessages != null) && (this.settings.presetMessages.size() >= max)) {
        bool = true;
      }
    }
    return bool;
  }
  
  public final int getMessageMax()
  {
    return this.settings != null ? this.settings.messageMax : 0;
  }
}
