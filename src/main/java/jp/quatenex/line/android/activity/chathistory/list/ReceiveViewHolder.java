/*
 * Builds and refreshes one received-message row of a chat history list. The constructor inflates a
 * root layout into the given parent; bind then reads the row from a Cursor through the accessor,
 * picks a rich or plain sub-layout (each inflated lazily, once), fills in the sender name and
 * thumbnail through bindSender plus a formatted time, and shows the one content item for the
 * resolved MessageType, creating and caching it on first use. Items sit in two arrays, one per
 * sub-layout, indexed by MessageType ordinal, and the stored chat setting and chat values are
 * pushed into them when they are created and whenever handleEvent gets event 1 or 2. The audio and
 * contact methods act on the cached item of the layout chosen by the last bind.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.ChatDisplayType;
import jp.quatenex.line.android.util.DateFormatter;

import unnamed.AppContext;
import unnamed.StringUtils;
import unnamed.ChatCache;
import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatMessageItem;
import unnamed.ChatMessageState;
import unnamed.ChatNotifier;
import unnamed.ContactMessageItem;
import unnamed.ContentType;
import unnamed.FileMessageItem;
import unnamed.GiftMessageItem;
import unnamed.GroupBoardChatItem;
import unnamed.ChatImageViewHolder;
import unnamed.LinkMessageViewHolder;
import unnamed.LocationMessageViewHolder;
import unnamed.MessageImageViewHolder;
import unnamed.RichMessageItem;
import unnamed.StickerChatItem;
import unnamed.SuggestAppViewHolder;
import unnamed.TextMessageViewHolder;
import unnamed.VoiceMessageViewHolder;
import unnamed.MyProfile;

public final class ReceiveViewHolder implements ItemEventHandler
{
    /**
     * One listener instance shared by both thumbnails; it reads the thumbnail's tag and calls
     * callback.onUserClick.
     */
    private final View.OnClickListener clickListener;
    /**
     * Set to the parent group only in relative-layout mode, so that visibility event 0 hides the
     * whole parent instead of just rootLayout.
     */
    private final View container;
    protected final LinearLayout rootLayout;
    /**
     * May be null; ReceiveClickListener checks it before use, and it is handed to every content
     * item created in bind.
     */
    final ChatHistoryRowListener callback;
    /**
     * Latest chat value from the constructor or event 2, kept so items created later in bind get
     * it too.
     */
    private ChatDisplayType chat;
    /**
     * Latest setting from the constructor or event 1, kept for the same reason as chat.
     */
    private int chatSetting;
    /**
     * Content items of the plain layout, indexed by MessageType ordinal; a slot stays null until a
     * message of that type is first bound in this layout.
     */
    private ChatMessageItem[] plainItems;
    /**
     * Same cache for the rich layout; the two arrays never share an item, because each item is
     * built inside its own layout's content frame.
     */
    private ChatMessageItem[] richItems;
    /**
     * Re-pointed on every bind to the status icon of the layout being shown, so visibility changes
     * below reach the visible copy.
     */
    private ImageView statusIcon;
    private View plainLayout;
    private TextView plainTextView;
    private View richLayout;
    private FrameLayout plainContentFrame;
    private CountDownItemView plainHolder;
    private TextView plainNameView;
    private ThumbImageView plainThumb;
    /**
     * Holds the result of the name-view theme call, which is made after, and replaces, the result
     * of the text-view call.
     */
    private boolean themeApplied;
    private TextView richTextView;
    private FrameLayout richContentFrame;
    private CountDownItemView richHolder;
    private TextView richNameView;
    private ThumbImageView richThumb;
    // 1 = rich message layout, 0 = plain message layout
    private int viewType;
    /**
     * Id of the row last passed to bind, read from the cursor before anything else.
     */
    private long messageId;

    public ReceiveViewHolder(ViewGroup viewGroup, ChatHistoryRowListener chatHistoryRowListener, ChatDisplayType chat, int chatSetting, boolean inRelativeLayout)
    {
        // Both arrays are sized to the enum's value count so any ordinal is a valid index.
        this.plainItems = new ChatMessageItem[MessageType.values().length];
        this.richItems = new ChatMessageItem[MessageType.values().length];
        // The listener keeps a back-reference to this holder to reach callback at click time.
        this.clickListener = new ReceiveClickListener(this);
        if (inRelativeLayout)
        {
            this.container = viewGroup;
        }
        else
        {
            this.container = null;
        }
        // Inflated with no parent, so the addView calls below decide the layout params.
        this.rootLayout = (LinearLayout)((LayoutInflater)viewGroup.getContext().getSystemService("layout_inflater")).inflate(2130903185, null);
        if (inRelativeLayout)
        {
            // In relative mode the root gets an id, full width and wrapped height (-1 and -2 are
            // MATCH_PARENT and WRAP_CONTENT), and rule 1, RIGHT_OF, places it beside the sibling
            // with the given id.
            this.rootLayout.setId(2131623937);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -2);
            layoutparams.addRule(1, 2131623936);
            viewGroup.addView(this.rootLayout, layoutparams);
        }
        else
        {
            viewGroup.addView(this.rootLayout);
        }
        callback = chatHistoryRowListener;
        this.chat = chat;
        this.chatSetting = chatSetting;
    }

    /**
     * Must run before the audio and contact methods do anything, since they look items up by the
     * viewType it sets. Example: a row of type IMAGE in plain mode hides every cached plain item,
     * then shows plainItems[IMAGE.ordinal()], creating a ChatImageViewHolder first if the slot is
     * empty.
     */
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor accessor, ChatMessage chatMessage)
    {
        messageId = accessor.getMessageId(cursor);
        int type;
        // rich messages with content use their own layout
        if (accessor.getAttachment(cursor) == ContentType.RICH && accessor.getContent(cursor) != null && StringUtils.isNotEmpty(accessor.getContent(cursor).getMarkupJson()))
        {
            // Example: attachment RICH with content but an empty markup JSON fails the check and
            // falls to type 0, the plain layout.
            type = 1;
        }
        else
        {
            type = 0;
        }
        // Stored before bindSender is called below, because bindSender picks its name and
        // thumbnail views from viewType.
        viewType = type;
        switch (type)
        {
        case 1:
            // Inflated only on the first rich bind; later rich binds reuse these views and only
            // toggle visibility.
            if (richLayout == null)
            {
                richLayout = (LinearLayout)((LayoutInflater)rootLayout.getContext().getSystemService("layout_inflater")).inflate(2130903187, null);
                richThumb = (ThumbImageView)richLayout.findViewById(2131624644);
                richThumb.setOnClickListener(clickListener);
                richNameView = (TextView)richLayout.findViewById(2131624645);
                richTextView = (TextView)richLayout.findViewById(2131624650);
                statusIcon = (ImageView)richLayout.findViewById(2131624649);
                richContentFrame = (FrameLayout)richLayout.findViewById(2131624647);
                View view1 = richLayout.findViewById(2131624648);
                richHolder = new CountDownItemView(view1);
                // Both sub-layouts can be children of rootLayout at once; the visibility calls
                // after this block keep only one shown.
                rootLayout.addView(richLayout);
                themeApplied = ThemeManager.applyViewTypeById(richTextView, ThemeKey.CHATHISTORY_COMMON, 2131624650);
                themeApplied = ThemeManager.applyViewTypeById(richNameView, ThemeKey.CHATHISTORY_COMMON, 2131624645);
                if (statusIcon != null)
                {
                    ThemeManager.applyViewTypeById(statusIcon, ThemeKey.CHATHISTORY_COMMON, 2131624649);
                }
                // Replays the stored setting and chat through handleEvent, which pushes them to
                // every item already cached in either array.
                handleEvent(1, Integer.valueOf(chatSetting));
                handleEvent(2, chat);
            }
            // Looked up again outside the lazy block because a plain bind since the first inflate
            // may have pointed statusIcon at the plain layout's icon.
            statusIcon = (ImageView)richLayout.findViewById(2131624649);
            richLayout.setVisibility(View.VISIBLE);
            if (plainLayout != null)
            {
                plainLayout.setVisibility(View.GONE);
            }
            break;

        default:
            if (plainLayout == null)
            {
                plainLayout = (LinearLayout)((LayoutInflater)rootLayout.getContext().getSystemService("layout_inflater")).inflate(2130903186, null);
                plainThumb = (ThumbImageView)plainLayout.findViewById(2131624644);
                plainThumb.setOnClickListener(clickListener);
                plainNameView = (TextView)plainLayout.findViewById(2131624645);
                plainTextView = (TextView)plainLayout.findViewById(2131624650);
                statusIcon = (ImageView)plainLayout.findViewById(2131624649);
                plainContentFrame = (FrameLayout)plainLayout.findViewById(2131624647);
                View view = plainLayout.findViewById(2131624648);
                plainHolder = new CountDownItemView(view);
                rootLayout.addView(plainLayout);
                themeApplied = ThemeManager.applyViewTypeById(plainTextView, ThemeKey.CHATHISTORY_COMMON, 2131624650);
                themeApplied = ThemeManager.applyViewTypeById(plainNameView, ThemeKey.CHATHISTORY_COMMON, 2131624645);
                if (statusIcon != null)
                {
                    ThemeManager.applyViewTypeById(statusIcon, ThemeKey.CHATHISTORY_COMMON, 2131624649);
                }
                handleEvent(1, Integer.valueOf(chatSetting));
                handleEvent(2, chat);
            }
            statusIcon = (ImageView)plainLayout.findViewById(2131624649);
            plainLayout.setVisibility(View.VISIBLE);
            if (richLayout != null)
            {
                richLayout.setVisibility(View.GONE);
            }
            break;
        }
        // For every sender state except EDITING the layout's text view gets the creation time
        // formatted by DateFormatter; in the EDITING state the sender is bound but the text is
        // left unchanged.
        if (ChatMessageState.EDITING != accessor.getSenderInfo(cursor))
        {
            String s = accessor.getServerId(cursor);
            Date date = accessor.getCreatedTime(cursor);
            bindSender(s);
            TextView textview;
            switch (type)
            {
            case 1:
                textview = richTextView;
                break;

            default:
                textview = plainTextView;
                break;
            }
            textview.setText(DateFormatter.format(date, ""));
        } else
        {
            bindSender(accessor.getServerId(cursor));
        }
        // Read only when content exists; a row without content yields null, which leaves the
        // status icon hidden.
        StickerType stickerType;
        if (accessor.getContent(cursor) != null)
        {
            stickerType = accessor.getContent(cursor).getStickerOption();
        } else
        {
            stickerType = null;
        }
        if (statusIcon != null)
        {
            // The icon shows only in the plain layout, and only for sound or animated-sound
            // sticker options; every other case hides it.
            if (type == 0 && (stickerType == StickerType.ANIMATION_SOUND_TYPE || stickerType == StickerType.SOUND_TYPE))
            {
                statusIcon.setVisibility(View.VISIBLE);
            } else
            {
                statusIcon.setVisibility(View.GONE);
            }
        }
        // Picks the one MessageType whose item is shown for this row.
        MessageType messageType = ChatItemTypeResolver.resolveItemType(cursor, accessor);
        ChatMessageItem[] items = getItems(type);
        // only the item for the current message type stays visible
        for (int k = 0; k < MessageType.values().length; k++)
        {
            // Hiding goes through event 0 on each cached item; empty slots are skipped by
            // setItemVisibility.
            if (messageType.ordinal() == k)
            {
                setItemVisibility(items[k], View.VISIBLE);
            } else
            {
                setItemVisibility(items[k], View.GONE);
            }
        }

        // A cache miss means this layout has never shown this message type; the item is built,
        // cached and configured below.
        ChatMessageItem chatmessageitem = getItem(messageType, type);
        if (chatmessageitem == null)
        {
            FrameLayout framelayout;
            switch (type)
            {
            case 1:
                framelayout = richContentFrame;
                break;

            default:
                framelayout = plainContentFrame;
                break;
            }
            // AUDIO through RICH_CONTENT each get their own item class inside the chosen frame;
            // any other type falls to TextMessageViewHolder.
            switch (messageType)
            {
            case AUDIO:
                chatmessageitem = new VoiceMessageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case GIFT:
                chatmessageitem = new GiftMessageItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case POSTNOTIFICATION:
                chatmessageitem = new GroupBoardChatItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case IMAGE:
                chatmessageitem = new ChatImageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case LOCATION:
                chatmessageitem = new LocationMessageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case STICKER:
                chatmessageitem = new StickerChatItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case VIDEO:
                chatmessageitem = new MessageImageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case SUGGEST_APP:
                chatmessageitem = new SuggestAppViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case LINK:
                chatmessageitem = new LinkMessageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case CONTACT:
                chatmessageitem = new ContactMessageItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case FILE:
                chatmessageitem = new FileMessageItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            case RICH_CONTENT:
                chatmessageitem = new RichMessageItem(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;

            default:
                chatmessageitem = new TextMessageViewHolder(framelayout, MessageDirection.RECEIVE_MESSAGE, callback);
                break;
            }
            // Stored in the array of the current layout, matching the frame the item was built in.
            switch (type)
            {
            case 1:
                richItems[messageType.ordinal()] = chatmessageitem;
                break;

            default:
                plainItems[messageType.ordinal()] = chatmessageitem;
                break;
            }
            // A new item missed every earlier event 1 and 2, so the stored values are applied to
            // it here.
            applyChatSetting(chatmessageitem, chatSetting);
            applyChat(chatmessageitem, chat);
        }
        // Set on every bind, whether the item is new or reused.
        chatmessageitem.itemType = messageType;
        // The RichMessageItem and LinkMessageViewHolder casts hold because the switch above
        // creates exactly those classes for RICH_CONTENT and LINK.
        if (chatmessageitem instanceof TextMessageViewHolder)
        {
            ((TextMessageViewHolder)chatmessageitem).setChatRoom(chatMessage);
        } else
        if (messageType == MessageType.RICH_CONTENT)
        {
            ((RichMessageItem)chatmessageitem).setActionHandler(chatMessage);
        } else
        if (messageType == MessageType.LINK)
        {
            ((LinkMessageViewHolder)chatmessageitem).setContentModel(chatMessage);
        }
        // Failures while binding the item are caught so one bad row does not stop the list from
        // drawing.
        try
        {
            // The item's bind runs only when isDifferentMessage reports true for this id, after
            // setMessageId has recorded it; otherwise the item is left as it was.
            if (chatmessageitem.isDifferentMessage(messageId))
            {
                chatmessageitem.setMessageId(messageId);
                chatmessageitem.bind(chatInfo, cursor, accessor, MessageDirection.RECEIVE_MESSAGE);
            }
        }
        catch (Exception exception)
        {
            Log.e("ReceiveViewHolder", "unexpected error while showing message", exception);
            // On failure the current layout is hidden instead of showing a half-filled row; the
            // next bind of the same layout type sets it visible again.
            switch (type)
            {
            case 1:
                if (richLayout != null)
                {
                    richLayout.setVisibility(View.GONE);
                }
                break;

            default:
                if (plainLayout != null)
                {
                    plainLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
        CountDownItemView holder;
        switch (type)
        {
        case 1:
            holder = richHolder;
            break;

        default:
            holder = plainHolder;
            break;
        }
        // The holder is null only if the layout was never inflated, which the switch at the top
        // rules out for the current type.
        if (holder != null)
        {
            // Event 0 with View.GONE goes to this layout's countdown view on every bind.
            holder.handleEvent(0, View.GONE);
        }
    }

    /**
     * Fills the name view and thumbnail of the current layout (chosen by viewType) for sender id s
     * in one of three cases: a ChatCache hit, the user's own profile, or an unknown sender.
     */
    public final void bindSender(String s)
    {
        int i = viewType;
        // A null result sends control to the own-profile and unknown-sender branches.
        ChatMessage chatmessage = ChatCache.getInstance().loadChat(s);
        TextView textview;
        ThumbImageView thumbimageview;
        switch (i)
        {
        case 1:
            textview = richNameView;
            thumbimageview = richThumb;
            break;

        default:
            textview = plainNameView;
            thumbimageview = plainThumb;
            break;
        }
        // Made visible on every call, whichever branch below runs.
        thumbimageview.setVisibility(View.VISIBLE);
        if (chatmessage != null)
        {
            textview.setText(chatmessage.getBody());
            String thumbnailUrl = chatmessage.getThumbnailUrl();
            boolean flag;
            // Friends and registered chats get a cached image with their thumbnail URL; any other
            // sender gets an uncached image with no URL.
            if (chatmessage.isFriend() || ChatNotifier.isRegistered(chatmessage))
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (flag)
            {
                thumbimageview.setProfileImage(chatmessage.getName(), thumbnailUrl, chatmessage.getLabel(), ThumbType.TALK_FROM);
            } else
            {
                thumbimageview.setProfileImageNoCache(chatmessage.getName(), null, chatmessage.getLabel(), ThumbType.TALK_FROM);
            }
            // ReceiveClickListener reads this tag on click and passes it to callback.onUserClick.
            thumbimageview.setTag(chatmessage.getName());
            thumbimageview.setOnClickListener(clickListener);
        } else
        {
            MyProfile profile = AppContext.getInstance().getMyProfile();
            // Own-profile case: the user's name and picture are shown and the click listener is
            // removed, so tapping the thumbnail calls nothing.
            if (profile != null && profile.getMid().equals(s))
            {
                textview.setText(profile.getDisplayName());
                thumbimageview.setProfileImage(profile.getMid(), profile.getPictureStatus(), profile.getPictureUrl(), ThumbType.TALK_FROM);
                thumbimageview.setTag(profile.getMid());
                thumbimageview.setOnClickListener(null);
            } else
            {
                // Unknown sender: a fixed string and an uncached image; the tag is not reset, but
                // with the listener removed it is never read on click.
                textview.setText(ApplicationHolder.getContext().getString(2131167421));
                thumbimageview.setProfileImageNoCache(s, null, null, ThumbType.TALK_FROM);
                thumbimageview.setOnClickListener(null);
            }
        }
    }

    /**
     * Forwards to the AUDIO item of the layout from the last bind; it does nothing if no voice
     * message was bound there yet.
     */
    public final void onAudioReset()
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.AUDIO, viewType);
        if (chatmessageitem != null)
        {
            ((VoiceMessageViewHolder)chatmessageitem).applyBubblePadding();
        }
    }

    /**
     * Synchronized on this holder, like onAudioProgress; the other audio methods are not.
     */
    public final synchronized void onAudioPlay()
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.AUDIO, viewType);
        if (chatmessageitem != null)
        {
            ((VoiceMessageViewHolder)chatmessageitem).setExpiredState(true);
        }
    }

    /**
     * Same lookup as onAudioReset and makes the same call on the voice item.
     */
    public final void onAudioStop()
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.AUDIO, viewType);
        if (chatmessageitem != null)
        {
            ((VoiceMessageViewHolder)chatmessageitem).applyBubblePadding();
        }
    }

    /**
     * Passes the progress value l on to the voice item's showPaused.
     */
    public final synchronized void onAudioProgress(long l)
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.AUDIO, viewType);
        if (chatmessageitem != null)
        {
            ((VoiceMessageViewHolder)chatmessageitem).showPaused(l);
        }
    }

    /**
     * Passes both strings in order to the voice item's setTimeTexts.
     */
    public final void onAudioUpdate(String s, String s1)
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.AUDIO, viewType);
        if (chatmessageitem != null)
        {
            ((VoiceMessageViewHolder)chatmessageitem).setTimeTexts(s, s1);
        }
    }

    /**
     * Forwards to the CONTACT item of the current layout; nothing happens if no contact message
     * was bound there.
     */
    public final void setContactName(String s)
    {
        ChatMessageItem chatmessageitem = getItem(MessageType.CONTACT, viewType);
        if (chatmessageitem != null)
        {
            ((ContactMessageItem)chatmessageitem).refreshContact(s);
        }
    }

    /**
     * Layout type 1 reads the rich cache; any other value reads the plain cache. The result is
     * null for types never bound in that layout.
     */
    private ChatMessageItem getItem(MessageType messagetype, int i)
    {
        ChatMessageItem chatmessageitem;
        switch (i)
        {
        case 1:
            chatmessageitem = richItems[messagetype.ordinal()];
            break;

        default:
            chatmessageitem = plainItems[messagetype.ordinal()];
            break;
        }
        return chatmessageitem;
    }

    private static void setItemVisibility(ChatMessageItem chatmessageitem, int i)
    {
        // Null slots are skipped because a cache only holds types already shown.
        if (chatmessageitem != null)
        {
            chatmessageitem.handleEvent(0, Integer.valueOf(i));
        }
    }

    // events: 0 = visibility, 1 = chat setting, 2 = chat, 3 = release items
    @Override
    public final void handleEvent(int event, Object value)
    {
        // Event 0 needs an Integer visibility, event 1 an Integer, event 2 a ChatDisplayType; any
        // other event number is ignored.
        switch (event)
        {
        case 0:
        {
            int visibility = (Integer)value;
            // In relative-layout mode the parent group is shown or hidden and rootLayout keeps its
            // own visibility.
            if (container != null)
            {
                container.setVisibility(visibility);
                break;
            }
            rootLayout.setVisibility(visibility);
            break;
        }

        case 1:
        {
            // The value is stored for items created later. Items of both layouts are updated now.
            int setting = chatSetting = (Integer)value;
            // Both arrays have the enum's length, so one index walks both; empty slots are
            // skipped.
            for (int k = 0; k < plainItems.length; k++)
            {
                applyChatSetting(plainItems[k], setting);
                applyChatSetting(richItems[k], setting);
            }
            break;
        }

        case 2:
        {
            // Same rule as the setting event: stored for later items, applied to both layouts'
            // caches.
            ChatDisplayType newChat = chat = (ChatDisplayType)value;
            // Same walk as the setting event, applying the new chat to every cached item.
            for (int k = 0; k < plainItems.length; k++)
            {
                applyChat(plainItems[k], newChat);
                applyChat(richItems[k], newChat);
            }
            break;
        }

        case 3:
        {
            // Sends event 3 to every cached item of both layouts; the arrays keep their entries
            // afterwards.
            for (ChatMessageItem chatmessageitem : plainItems)
            {
                releaseItem(chatmessageitem);
            }
            for (int k = 0; k < richItems.length; k++)
            {
                releaseItem(richItems[k]);
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Sends event 1 with the setting to a non-null item.
     */
    private static void applyChatSetting(ChatMessageItem chatmessageitem, int i)
    {
        if (chatmessageitem != null)
        {
            chatmessageitem.handleEvent(1, Integer.valueOf(i));
        }
    }

    /**
     * Sends event 2 with the chat value to a non-null item.
     */
    private static void applyChat(ChatMessageItem chatmessageitem, ChatDisplayType chat1)
    {
        if (chatmessageitem != null)
        {
            chatmessageitem.handleEvent(2, chat1);
        }
    }

    /**
     * Sends event 3 with no value to a non-null item.
     */
    private static void releaseItem(ChatMessageItem chatmessageitem)
    {
        if (chatmessageitem != null)
        {
            chatmessageitem.handleEvent(3, null);
        }
    }

    /**
     * Layout type 1 gives the rich array and any other value gives the plain array, the same
     * mapping used by getItem.
     */
    private final ChatMessageItem[] getItems(int i)
    {
        ChatMessageItem[] chatmessageitems;
        switch (i)
        {
        case 1:
            chatmessageitems = richItems;
            break;

        default:
            chatmessageitems = plainItems;
            break;
        }
        return chatmessageitems;
    }
}
