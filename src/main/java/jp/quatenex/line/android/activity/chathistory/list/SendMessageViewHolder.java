/*
 * Renders one outgoing chat row. The row has status views (sender name, time, read count, status
 * icon, upload progress, error and retry) around a content area that keeps one reusable item per
 * message type. The row is built once and bind is then called for each cursor position: it
 * resolves the message type, shows only that type's item (creating it on first use), binds it, and
 * sets the status views from the message state. Display mode and chat display type are kept in
 * fields and pushed into every created item through handleEvent, both at construction and on later
 * changes. Audio, contact and progress calls from outside go to the cached item of the matching
 * type.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Context;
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
import java.util.Map;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.ChatDisplayType;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.model.UploadProgress;
import jp.quatenex.line.android.util.DateFormatter;

import unnamed.AppContext;
import unnamed.ChatBo;
import unnamed.ChatHistoryParameters;
import unnamed.ChatInfo;
import unnamed.ChatMessageItem;
import unnamed.ChatMessageState;
import unnamed.ChatType;
import unnamed.AccountMember;
import unnamed.BotMessageType;
import unnamed.ContactMessageItem;
import unnamed.ContentType;
import unnamed.FileMessageItem;
import unnamed.GiftMessageItem;
import unnamed.GroupBoardChatItem;
import unnamed.ItemCache;
import unnamed.LinkMessageViewHolder;
import unnamed.LocationMessageViewHolder;
import unnamed.MessageImageViewHolder;
import unnamed.MessageResendManager;
import unnamed.ObsUploadManager;
import unnamed.RichMessageItem;
import unnamed.ServiceRegistry;
import unnamed.StickerChatItem;
import unnamed.SuggestAppViewHolder;
import unnamed.TextMessageViewHolder;
import unnamed.VoiceMessageViewHolder;

public final class SendMessageViewHolder implements ItemEventHandler {
    protected final LinearLayout rootView;
    final TextView nameView;
    final ChatHistoryRowListener actionListener;
    private final LinearLayout progressContainer;
    private final TextView timeView;
    private final ImageView soundIcon;
    private final ImageView statusIcon;
    private final TextView readCountView;
    private final LinearLayout retryArea;
    private final View errorView;
    private final FrameLayout contentContainer;
    private final View wrapperView;
    /**
     * Only ever hidden by this class, through event code 0.
     */
    private CountDownItemView checkHolder;
    /**
     * Id of the message last bound; isExpired and updateProgress act on it.
     */
    private long messageId;
    /**
     * Set when bind received a null cursor; a SENDING row is then treated like a queued resend.
     */
    private boolean isCursorNull;
    private MessageType contentType;
    /**
     * One slot per MessageType ordinal, filled lazily by bind; every loop over it skips null
     * slots.
     */
    private ChatMessageItem[] contentViews = new ChatMessageItem[MessageType.values().length];
    /**
     * displayMode and chatType are the last values from event codes 1 and 2, applied to items that
     * bind creates later.
     */
    private int displayMode;
    private ChatDisplayType chatType;
    /**
     * Created by the first showProgress call and reused afterwards.
     */
    private TransferProgressView progressView;
    private final View.OnClickListener clickListener = new ContentClickListener(this);
    private boolean themeApplied;
    /**
     * True after a content bind threw and the row was hidden; the next bind shows the row again
     * before binding.
     */
    private boolean hiddenByBindError;

    /**
     * Inflates the row and attaches it to wrapperView. With hasPreContaier the row sits to the
     * right of a sibling in a RelativeLayout, and visibility event code 0 toggles the wrapper;
     * otherwise code 0 toggles the row itself.
     */
    public SendMessageViewHolder(ViewGroup wrapperView, ChatHistoryRowListener actionListener, ChatDisplayType chatType, int displayMode, boolean hasPreContaier) {
        this.wrapperView = hasPreContaier ? wrapperView : null;
        // Inflated with no root, so the layout params come from the addView calls below.
        this.rootView = (LinearLayout) ((LayoutInflater) wrapperView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903188, null);
        if (hasPreContaier) {
            this.rootView.setId(2131623937);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 1 is RelativeLayout.RIGHT_OF.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -2);
            p.addRule(1, 2131623936);
            wrapperView.addView(this.rootView, p);
        } else {
            wrapperView.addView(this.rootView);
        }
        this.actionListener = actionListener;
        this.progressContainer = (LinearLayout) this.rootView.findViewById(2131624652);
        this.nameView = (TextView) this.rootView.findViewById(2131624651);
        this.readCountView = (TextView) this.rootView.findViewById(2131624654);
        this.timeView = (TextView) this.rootView.findViewById(2131624650);
        this.statusIcon = (ImageView) this.rootView.findViewById(2131624653);
        this.soundIcon = (ImageView) this.rootView.findViewById(2131624649);
        this.retryArea = (LinearLayout) this.rootView.findViewById(2131624655);
        this.contentContainer = (FrameLayout) this.rootView.findViewById(2131624647);
        this.errorView = this.rootView.findViewById(2131624656);
        // The error view and the retry area share one listener, which reads the tags that bind
        // sets.
        this.errorView.setOnClickListener(this.clickListener);
        this.checkHolder = new CountDownItemView(this.rootView.findViewById(2131624648));
        this.themeApplied = ThemeManager.applyViewTypeById(this.timeView, ThemeKey.CHATHISTORY_COMMON, 2131624650);
        ThemeManager.applyViewTypeById(this.soundIcon, ThemeKey.CHATHISTORY_COMMON, 2131624649);
        // These are the same handlers used for later changes. contentViews is still empty here, so
        // they only store the values and set the status icon image.
        handleEvent(1, Integer.valueOf(displayMode));
        handleEvent(2, chatType);
    }

    // A message still sending after three minutes is marked as failed.
    private final boolean isExpired(long time) {
        // For example, a message delivered at time t and checked at t + 180001 ms is expired. The
        // FAILED status is written for this row's messageId as a side effect of the check.
        boolean result = 180000 + time < System.currentTimeMillis();
        if (result) {
            new ChatBo();
            ChatBo.updateMessageStatus(Long.valueOf(this.messageId), null, MessageStatus.FAILED, null, true);
        }
        return result;
    }

    /**
     * Binds the row to the message at the cursor's position. Order matters: the content item is
     * shown and bound first, then the sender name, then a state switch sets time, read count,
     * status icon, progress and the show flag. The error and retry views get their tags and
     * listener only when show ends true.
     */
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor accessor) {
        boolean show;
        boolean postback = false;
        this.messageId = accessor.getMessageId(cursor);
        this.isCursorNull = cursor == null;
        // The resolved type's ordinal indexes contentViews and drives item creation below.
        this.contentType = ChatItemTypeResolver.resolveItemType(cursor, accessor);
        MessageType messageType = this.contentType;
        Object[] items = MessageType.values();
        // Every cached item except the current type is
        // hidden, so a recycled row never shows two content kinds.
        for (int i = 0; i < items.length; i++) {
            if (messageType.ordinal() == i) {
                setItemVisibility(this.contentViews[i], View.VISIBLE);
            } else {
                setItemVisibility(this.contentViews[i], View.GONE);
            }
        }
        ChatMessageItem item = getContentView(this.contentType);
        ChatHistoryParameters content = accessor.getContent(cursor);
        String lineAtCid = null;
        BotMessageType botMessageType = null;
        int botCheck = 0;
        if (content != null) {
            lineAtCid = content.getLineAtCid();
            botMessageType = content.getBotMessageType();
            botCheck = content.getBotCheck();
        }
        String myMid = AppContext.getInstance().getSession().getMid();
        MessageDirection messageDirection = MessageDirection.SEND_MY_MESSAGE;
        // The message counts as another sender's when the bot check flag is 1, a bot message type
        // other than UNKNOWN is set, or the content names a sender id different from the session's
        // own. For example, lineAtCid "x" with myMid "y" gives SEND_OTHER_MESSAGE.
        if (botCheck == 1 || ((botMessageType != null && botMessageType != BotMessageType.UNKNOWN) || (lineAtCid != null && !lineAtCid.equals(myMid)))) {
            messageDirection = MessageDirection.SEND_OTHER_MESSAGE;
        }
        // This is the first use of this type in the row. The new item gets the current display
        // mode and chat type here because earlier broadcasts skipped its empty slot.
        if (item == null) {
            switch (this.contentType) {
                case STICKER:
                    item = new StickerChatItem(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case AUDIO:
                    item = new VoiceMessageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case GIFT:
                    item = new GiftMessageItem(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case POSTNOTIFICATION:
                    item = new GroupBoardChatItem(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case IMAGE:
                    item = new MessageImageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case LOCATION:
                    item = new LocationMessageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                // Video uses the same item class as images.
                case VIDEO:
                    item = new MessageImageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case SUGGEST_APP:
                    item = new SuggestAppViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case LINK:
                    item = new LinkMessageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case CONTACT:
                    item = new ContactMessageItem(this.contentContainer, messageDirection, this.actionListener);
                    break;
                case FILE:
                    item = new FileMessageItem(this.contentContainer, messageDirection, this.actionListener);
                    break;
                // Rich content is always built with RECEIVE_MESSAGE, whatever direction was
                // computed above.
                case RICH_CONTENT:
                    item = new RichMessageItem(this.contentContainer, MessageDirection.RECEIVE_MESSAGE, this.actionListener);
                    break;
                // Any type not listed above falls back to a text item.
                default:
                    item = new TextMessageViewHolder(this.contentContainer, messageDirection, this.actionListener);
                    break;
            }
            this.contentViews[this.contentType.ordinal()] = item;
            setItemMode(item, this.displayMode);
            setItemType(item, this.chatType);
        }
        item.itemType = this.contentType;
        try {
            // Undoes the hide from an earlier failed bind before trying again.
            if (this.hiddenByBindError) {
                this.hiddenByBindError = false;
                this.rootView.setVisibility(View.VISIBLE);
            }
            // The id is stored on the item before binding, and content is bound only when
            // isDifferentMessage reports true for this id.
            if (item.isDifferentMessage(this.messageId)) {
                item.setMessageId(this.messageId);
                item.bind(chatInfo, cursor, accessor, messageDirection);
            }
        } catch (Exception e) {
            Log.w("SendMessageViewHolder", "content bind failed", e);
            if (this.rootView != null) {
                this.rootView.setVisibility(View.GONE);
                this.hiddenByBindError = true;
            }
        }
        // Content is read again after the item bind, and this second value drives the sound badge
        // and the name.
        content = accessor.getContent(cursor);
        if (this.soundIcon != null) {
            // The sound badge shows only for the sticker options SOUND_TYPE and
            // ANIMATION_SOUND_TYPE; null content hides it.
            if (content == null || !(content.getStickerOption() == StickerType.ANIMATION_SOUND_TYPE || content.getStickerOption() == StickerType.SOUND_TYPE)) {
                this.soundIcon.setVisibility(View.GONE);
            } else {
                this.soundIcon.setVisibility(View.VISIBLE);
            }
        }
        long messageId = accessor.getMessageId(cursor);
        Date deliveredTime = accessor.getDeliveredTime(cursor);
        ChatMessageState senderInfo = accessor.getSenderInfo(cursor);
        if (content != null) {
            lineAtCid = content.getLineAtCid();
        } else {
            lineAtCid = null;
        }
        String mid = AppContext.getInstance().getSession().getMid();
        // Cleared first, so a recycled row does not keep an earlier sender's name while a lookup
        // runs.
        this.nameView.setText("");
        // The name line shows only when the content names a sender other than the session's own
        // id.
        if (lineAtCid == null || lineAtCid.equals(mid)) {
            this.nameView.setVisibility(View.GONE);
        } else {
            this.nameView.setVisibility(View.VISIBLE);
            ItemCache cache = ServiceRegistry.getItemCache();
            AppContext.getInstance().getUserId();
            AppContext.getInstance().getRegionCode();
            Map<String, AccountMember> map = cache.getItemMap(true);
            // The member is not in the cached map, so it is loaded and DisplayNameCallback fills
            // the view when the result arrives.
            if (map == null || !map.containsKey(lineAtCid)) {
                ServiceRegistry.getItemCache().loadItem(lineAtCid, new DisplayNameCallback(this));
            } else {
                this.nameView.setText(map.get(lineAtCid).getDisplayName());
            }
        }
        // Each state chooses which status views to show and sets show, which decides the error and
        // retry views after the switch.
        switch (senderInfo) {
            case SENDING:
                hideReadCount();
                hideProgress();
                hideCheck();
                if (MessageResendManager.isEnabled()) {
                    // A row bound without a cursor, or a message the resend manager still holds,
                    // shows its delivered time and a status icon instead of an error.
                    if (isCursorNull || MessageResendManager.getInstance().isPending(messageId)) {
                        if (deliveredTime != null) {
                            showTime(deliveredTime.getTime());
                        } else {
                            hideTime();
                        }
                        hideStatusIcon();
                        if (this.statusIcon.getVisibility() != View.VISIBLE) {
                            this.statusIcon.setVisibility(View.VISIBLE);
                        }
                        updateStatusIcon(this.chatType);
                        show = false;
                        break;
                    } else if (deliveredTime == null || !isExpired(deliveredTime.getTime())) {
                        show = false;
                        break;
                    } else {
                        show = true;
                        hideTime();
                        hideStatusIcon();
                        break;
                    }
                } else if (deliveredTime == null || !isExpired(deliveredTime.getTime())) {
                    show = false;
                } else {
                    show = true;
                }
                hideTime();
                hideStatusIcon();
                break;
            case FAILED:
                hideReadCount();
                hideTime();
                hideStatusIcon();
                hideProgress();
                hideCheck();
                show = true;
                break;
            case EDITING:
                hideReadCount();
                hideProgress();
                hideCheck();
                hideTime();
                hideStatusIcon();
                show = false;
                break;
            // Delivered states show the read count and time and hide the progress, status icon and
            // error views.
            case SENT:
            case RECEIVED:
            case COMPLETE_UPLOAD:
                hideCheck();
                int readCount = accessor.getStatus(cursor);
                ChatType roomType = chatInfo.getChatType();
                // Group and room chats format the count into the text, for example 3 readers.
                // Single chats use one fixed string without the number. Other chat types leave the
                // text as it was but still make the view visible.
                if (readCount > 0) {
                    switch (roomType) {
                        case GROUP:
                        case ROOM:
                            this.readCountView.setText(ApplicationHolder.getApplication().getString(2131165688, new Object[]{Integer.valueOf(readCount)}));
                            break;
                        case SINGLE:
                            this.readCountView.setText(ApplicationHolder.getApplication().getString(2131165689));
                            break;
                    }
                    if (this.readCountView.getVisibility() != View.VISIBLE) {
                        this.readCountView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideReadCount();
                }
                Date createdTime = accessor.getCreatedTime(cursor);
                if (createdTime != null) {
                    // For a finished upload whose created time is still the SENDING_DATE
                    // placeholder, the delivered time is shown instead. If that is null too, the
                    // time view is left as it was.
                    if (senderInfo == ChatMessageState.COMPLETE_UPLOAD) {
                        if (!createdTime.equals(ChatBo.SENDING_DATE)) {
                            showTime(createdTime.getTime());
                        } else if (deliveredTime != null) {
                            showTime(deliveredTime.getTime());
                        }
                    } else {
                        showTime(createdTime.getTime());
                    }
                } else {
                    hideTime();
                }
                hideStatusIcon();
                hideProgress();
                hideRetry();
                show = false;
                break;
            case WAITING_COMPLETE_UPLOAD:
                hideReadCount();
                hideTime();
                hideStatusIcon();
                hideCheck();
                // An upload not running and older than five minutes is marked as failed.
                if (!ObsUploadManager.getInstance().isUploading(messageId) && deliveredTime != null) {
                    if (deliveredTime.getTime() + 300000 < System.currentTimeMillis()) {
                        postback = true;
                    }
                    if (postback) {
                        new ChatBo();
                        ChatBo.updateMessageStatus(Long.valueOf(this.messageId), null, MessageStatus.FAILED, null, true);
                    }
                    if (postback) {
                        hideProgress();
                        show = true;
                        break;
                    }
                }
                // The upload is still running or has not expired, so the bar shows the manager's
                // last byte counts. With no result recorded, 0 of 0 is passed, which gives an
                // empty bar.
                UploadProgress uploadResult = ObsUploadManager.getInstance().getUploadResult(messageId);
                if (uploadResult != null) {
                    showProgress(messageId, uploadResult.getTransferred(), uploadResult.getTotal());
                } else {
                    showProgress(messageId, 0, 0);
                }
                show = false;
                break;
            // An upload error shows only the error view, with every other status view hidden.
            case UPLOAD_ERROR:
                hideReadCount();
                hideTime();
                hideStatusIcon();
                hideProgress();
                hideCheck();
                show = true;
                break;
            // Any other state leaves the status views as they were and hides the error views.
            default:
                show = false;
                break;
        }
        this.rootView.requestLayout();
        // The message id, attachment type and extra value go on both the error view and the retry
        // area, where ContentClickListener reads them back.
        if (show) {
            ContentType attachment = accessor.getAttachment(cursor);
            unnamed.ServiceErrorCode messageExtra = accessor.getPostback(cursor);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setTag(Long.valueOf(messageId));
            this.errorView.setTag(2131623940, attachment);
            this.errorView.setTag(2131623941, messageExtra);
            this.retryArea.setTag(Long.valueOf(messageId));
            this.retryArea.setTag(2131623940, attachment);
            this.retryArea.setTag(2131623941, messageExtra);
            this.retryArea.setOnClickListener(this.clickListener);
            return;
        }
        hideRetry();
    }

    /**
     * This and the following audio and contact calls act only when bind has already created an
     * item of that type. The casts hold because bind creates VoiceMessageViewHolder for AUDIO and
     * ContactMessageItem for CONTACT.
     */
    public final void startAudio() {
        if (getContentView(MessageType.AUDIO) != null) {
            ((VoiceMessageViewHolder) getContentView(MessageType.AUDIO)).setExpiredState(true);
        }
    }

    /**
     * Calls the same item method as releaseAudio, but is synchronized on the holder.
     */
    public final synchronized void stopAudio() {
        if (getContentView(MessageType.AUDIO) != null) {
            ((VoiceMessageViewHolder) getContentView(MessageType.AUDIO)).applyBubblePadding();
        }
    }

    public final void releaseAudio() {
        if (getContentView(MessageType.AUDIO) != null) {
            ((VoiceMessageViewHolder) getContentView(MessageType.AUDIO)).applyBubblePadding();
        }
    }

    public final synchronized void seekAudio(long time) {
        if (getContentView(MessageType.AUDIO) != null) {
            ((VoiceMessageViewHolder) getContentView(MessageType.AUDIO)).showPaused(time);
        }
    }

    public final void updateAudioInfo(String playedTime, String totalTime) {
        if (getContentView(MessageType.AUDIO) != null) {
            ((VoiceMessageViewHolder) getContentView(MessageType.AUDIO)).setTimeTexts(playedTime, totalTime);
        }
    }

    public final void updateContact(String mid) {
        if (getContentView(MessageType.CONTACT) != null) {
            ((ContactMessageItem) getContentView(MessageType.CONTACT)).refreshContact(mid);
        }
    }

    /**
     * Applies the counts to the last bound message id and creates the bar if needed.
     */
    public final void updateProgress(long progress, long total) {
        showProgress(this.messageId, progress, total);
    }

    /**
     * Returns null until bind first meets that type in this row.
     */
    private ChatMessageItem getContentView(MessageType type) {
        return this.contentViews[type.ordinal()];
    }

    /**
     * Code 0 carries a visibility value, code 1 a display mode and code 2 a chat display type,
     * matching the codes that handleEvent below accepts.
     */
    private static void setItemVisibility(ChatMessageItem item, int visibility) {
        if (item != null) {
            item.handleEvent(0, Integer.valueOf(visibility));
        }
    }

    private static void setItemMode(ChatMessageItem item, int displayMode) {
        if (item != null) {
            item.handleEvent(1, Integer.valueOf(displayMode));
        }
    }

    private static void setItemType(ChatMessageItem item, ChatDisplayType chatType) {
        if (item != null) {
            item.handleEvent(2, chatType);
        }
    }

    private final void hideReadCount() {
        if (this.readCountView.getVisibility() != View.GONE) {
            this.readCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Times of zero or less hide the time view instead of being formatted.
     */
    private final void showTime(long time) {
        if (time > 0) {
            this.timeView.setText(DateFormatter.format(ApplicationHolder.getApplication(), time, ""));
            if (this.timeView.getVisibility() != View.VISIBLE) {
                this.timeView.setVisibility(View.VISIBLE);
            }
            return;
        }
        hideTime();
    }

    private final void hideTime() {
        if (this.timeView.getVisibility() != View.GONE) {
            this.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * A theme image takes precedence. Only when the theme does not apply is a built-in image
     * chosen, with TYPE_B getting its own.
     */
    private final void updateStatusIcon(ChatDisplayType chatDisplayType) {
        if (!ThemeManager.applyViewTypeById(this.statusIcon, ThemeKey.CHATHISTORY_COMMON, 2131624653)) {
            if (chatDisplayType == ChatDisplayType.TYPE_B) {
                this.statusIcon.setImageResource(2130837654);
            } else {
                this.statusIcon.setImageResource(2130837653);
            }
        }
    }

    private final void hideStatusIcon() {
        if (this.statusIcon.getVisibility() != View.GONE) {
            this.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the retry listener, so a hidden retry area no longer starts a click.
     */
    private final void hideRetry() {
        this.errorView.setVisibility(View.GONE);
        this.retryArea.setOnClickListener(null);
    }

    private final void hideCheck() {
        this.checkHolder.handleEvent(0, Integer.valueOf(View.GONE));
    }

    /**
     * Created lazily and added to the progress container with wrap-content size the first time
     * progress is shown.
     */
    private void showProgress(long messageId, long transferred, long total) {
        if (this.progressView == null) {
            this.progressView = new TransferProgressView(this);
            this.progressContainer.addView(this.progressView.view, new LinearLayout.LayoutParams(-2, -2));
        }
        this.progressView.setProgress(messageId, transferred, total);
    }

    /**
     * Does nothing before the bar has been created.
     */
    private final void hideProgress() {
        if (this.progressView != null) {
            this.progressView.setContainerVisibility(View.GONE);
        }
    }

    @Override
    public final void handleEvent(int eventCode, Object param) {
        ChatMessageItem[] itemArray;
        switch (eventCode) {
            case 0:
                int visibility = ((Integer) param).intValue();
                // When a wrapper was kept, its visibility is set instead of the row's.
                if (this.wrapperView != null) {
                    this.wrapperView.setVisibility(visibility);
                    return;
                } else {
                    this.rootView.setVisibility(visibility);
                    return;
                }
            case 1:
                this.displayMode = ((Integer) param).intValue();
                itemArray = this.contentViews;
                int length = itemArray.length;
                for (int i = 0; i < length; i++) {
                    setItemMode(itemArray[i], this.displayMode);
                }
                return;
            case 2:
                this.chatType = (ChatDisplayType) param;
                updateStatusIcon(this.chatType);
                itemArray = this.contentViews;
                int typeCount = itemArray.length;
                for (int i = 0; i < typeCount; i++) {
                    setItemType(itemArray[i], this.chatType);
                }
                return;
            // Code 3 is passed on with a null parameter.
            case 3:
                itemArray = this.contentViews;
                int eventCount = itemArray.length;
                for (int i = 0; i < eventCount; i++) {
                    ChatMessageItem chatMessageItem = itemArray[i];
                    if (chatMessageItem != null) {
                        chatMessageItem.handleEvent(3, null);
                    }
                }
                return;
            default:
                return;
        }
    }
}
