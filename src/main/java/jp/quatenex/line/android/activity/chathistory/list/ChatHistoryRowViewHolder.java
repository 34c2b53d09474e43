/*
 * Builds and binds one row of the chat history list. A vertical LinearLayout is inflated once, and
 * sub-holders for a date separator, an unread notice, a system message and a sent or received
 * message are added to it the first time a bind needs them, then reused and only shown or hidden
 * as the row is rebound. Each sub-holder is driven through ItemEventHandler.handleEvent by small
 * static helpers. In group chats the message holders are built inside avatar containers from
 * createAvatarHolder. The voice, progress and name update methods reach the send or receive holder
 * directly and only log or return when it is missing.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Date;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.model.ChatDisplayType;
import jp.quatenex.line.android.util.DateFormatter;

import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.DisplayUtils;
import jp.quatenex.line.android.model.MessageType;
import unnamed.StringUtils;

public final class ChatHistoryRowViewHolder
{
    /**
     * Handed to the send, receive and system holders, to avatar click areas and to the root click
     * handler.
     */
    final ChatHistoryRowListener listener;
    private LinearLayout rootView;
    /**
     * Each of these five stays null until a row first needs it; once made, it is kept for the life
     * of this row view.
     */
    private ChatHistoryItemView systemRowHolder;
    private NoticeItemView unreadRowHolder;
    private DateSeparatorViewHolder dateRowHolder;
    private SendMessageViewHolder sendRowHolder;
    private ReceiveViewHolder receiveRowHolder;
    /**
     * Fixed at construction; decides whether message holders are wrapped in avatar containers.
     */
    protected final boolean isGroup;
    /**
     * Passed unchanged to every avatar bind call.
     */
    protected final int groupIndex;
    /**
     * Current text size and style, given to holders as they are created; zero and null until
     * setTextSize and setStyle are called.
     */
    private int textSize;
    private ChatDisplayType styleConfig;
    /**
     * Bottom padding in pixels, computed on first enable; paddingApplied records what the root
     * currently has.
     */
    private int bottomPadding;
    private boolean paddingApplied;
    /**
     * Group-only avatar wrappers, one per message kind, each owning the container its message
     * holder was built in.
     */
    private ChatHistoryItemHolder sendAvatarHolder;
    private ChatHistoryItemHolder receiveAvatarHolder;
    private ChatHistoryItemHolder systemAvatarHolder;
    /**
     * Ids of the row last bound, kept for getMessageId and getServerId.
     */
    private Long messageId;
    private String serverId;

    /**
     * Inflates the row layout without a parent, so it is attached to nothing here; taps on the
     * root reach onEmptyAreaClick through RowClickListener.
     */
    public ChatHistoryRowViewHolder(Context paramContext, ChatHistoryRowListener paramChatHistoryRowListener, boolean paramBoolean, int paramInt)
    {
        this.rootView = ((LinearLayout)((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.chathistory_item_row, null));
        this.listener = paramChatHistoryRowListener;
        this.rootView.setOnClickListener(new RowClickListener(this, paramChatHistoryRowListener));
        this.isGroup = paramBoolean;
        this.groupIndex = paramInt;
    }

    public final View getView()
    {
        return this.rootView;
    }

    public final Long getMessageId()
    {
        return this.messageId;
    }

    public final String getServerId()
    {
        return this.serverId;
    }

    /**
     * Records the ids, then picks a layout by message type: user message types go to the send
     * holder when the server id is null and to the receive holder otherwise, and event types go to
     * the system holder. The chosen holder is created if needed, bound from the cursor and made
     * the only visible one of the three; the date and unread rows are left to bindDateRow and
     * setUnreadVisible.
     */
    public final void bindView(ChatInfo paramChatInfo, Cursor paramCursor, ChatHistoryCursorAccessor chatHistoryAdapterData, ChatMessage paramChatMessage)
    {
        this.messageId = chatHistoryAdapterData.getMessageId(paramCursor);
        this.serverId = chatHistoryAdapterData.getServerId(paramCursor);
        LinearLayout localLinearLayout = this.rootView;
        // a message without a server id has not been delivered yet, so it is one of our own
        boolean bool = this.serverId == null;
        MessageType messageType = chatHistoryAdapterData.getMessageType(paramCursor);
        switch (messageType)
        {
        case MESSAGE:
        case STICKER:
        case POSTNOTIFICATION:
        case VOIP:
        case MUSIC:
            if (bool)
            {
                if (this.sendRowHolder == null)
                {
                    ViewGroup localViewGroup1 = localLinearLayout;
                    // In a group the avatar container is made first and the send holder is built
                    // inside it instead of in the root, so both share one RelativeLayout.
                    if ((this.isGroup) && (this.sendAvatarHolder == null))
                    {
                        this.sendAvatarHolder = createAvatarHolder();
                        localViewGroup1 = this.sendAvatarHolder.container;
                    }
                    this.sendRowHolder = new SendMessageViewHolder(localViewGroup1, this.listener, this.styleConfig, this.textSize, this.isGroup);
                    // The avatar's click area gets the same listener as the holder, and only after
                    // the holder exists.
                    if (this.isGroup)
                        this.sendAvatarHolder.ensureClickArea(this.listener);
                }
                this.sendRowHolder.bind(paramChatInfo, paramCursor, chatHistoryAdapterData);
                // Send and receive rows pass false as the last avatar argument; system rows pass
                // true.
                if (this.isGroup)
                    this.sendAvatarHolder.bind(paramCursor, chatHistoryAdapterData, this.groupIndex, false);
                // Holders never created are skipped by
                // applyVisibility.
                applyVisibility(this.systemRowHolder, View.GONE);
                applyVisibility(this.sendRowHolder, View.VISIBLE);
                applyVisibility(this.receiveRowHolder, View.GONE);
                break;
            }
            // Any of these types with a server id is shown as received; the receive holder is
            // built the same way as the send one, but its bind also takes the ChatMessage.
            if (this.receiveRowHolder == null)
            {
                ViewGroup localViewGroup2 = localLinearLayout;
                if ((this.isGroup) && (this.receiveAvatarHolder == null))
                {
                    this.receiveAvatarHolder = createAvatarHolder();
                    localViewGroup2 = this.receiveAvatarHolder.container;
                }
                this.receiveRowHolder = new ReceiveViewHolder(localViewGroup2, this.listener, this.styleConfig, this.textSize, this.isGroup);
                if (this.isGroup)
                    this.receiveAvatarHolder.ensureClickArea(this.listener);
            }
            this.receiveRowHolder.bind(paramChatInfo, paramCursor, chatHistoryAdapterData, paramChatMessage);
            if (this.isGroup)
                this.receiveAvatarHolder.bind(paramCursor, chatHistoryAdapterData, this.groupIndex, false);
            applyVisibility(this.systemRowHolder, View.GONE);
            applyVisibility(this.sendRowHolder, View.GONE);
            applyVisibility(this.receiveRowHolder, View.VISIBLE);
            break;
        case JOIN:
        case INVITE_FROM_TO:
        case CANCEL_INVITATION:
        case KICKOUT:
        case LEAVEROOM:
        case LEAVEGROUP:
        case CHANGE_GROUP_NAME:
        case CHANGE_GROUP_PREVENTEDJOINBYTICKET:
        case CHANGE_GROUP_THUMBNAIL:
        case CHATEVENT:
        case MESSAGE_EDITOR_SYSTEM_MESSAGE:
            // In a group ensureSystemRow also creates the system avatar, which is bound below with
            // true as the last argument.
            ensureSystemRow(localLinearLayout, this.isGroup, this.listener);
            applyVisibility(this.systemRowHolder, View.VISIBLE);
            applyVisibility(this.sendRowHolder, View.GONE);
            applyVisibility(this.receiveRowHolder, View.GONE);
            this.systemRowHolder.bind(paramCursor, chatHistoryAdapterData);
            if (this.isGroup)
                this.systemAvatarHolder.bind(paramCursor, chatHistoryAdapterData, this.groupIndex, true);
            break;
        // Any other type leaves every holder and its visibility as they were.
        default:
            break;
        }
    }

    /**
     * Appends a full-width, wrap-height RelativeLayout to the root and puts a 36 dp wide, centred
     * image in it, held by the RelativeLayout rules ALIGN_TOP (6) and ALIGN_BOTTOM (8) to the top
     * and bottom of a view with a fixed id. Each call adds another container, which is why every
     * caller first checks that its avatar holder is null.
     */
    private ChatHistoryItemHolder createAvatarHolder()
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(this.rootView.getContext());
        this.rootView.addView(localRelativeLayout, new RelativeLayout.LayoutParams(-1, -2));
        ImageView localImageView = new ImageView(this.rootView.getContext());
        // When applyViewTypeById returns false, the same drawable is set directly.
        if (!ThemeManager.applyViewTypeById(localImageView, ThemeKey.FRIENDLIST_ITEM, 2130838027))
            localImageView.setImageResource(2130838027);
        localImageView.setId(2131623936);
        localImageView.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(36.0F), -2);
        localLayoutParams.addRule(6, 2131623937);
        localLayoutParams.addRule(8, 2131623937);
        localRelativeLayout.addView(localImageView, localLayoutParams);
        return new ChatHistoryItemHolder(this.rootView, localRelativeLayout, localImageView);
    }

    /**
     * Touches the root only when the requested state differs from paddingApplied; enabling
     * converts 5.3 dp to pixels on first use and reuses that value afterwards.
     */
    public final void setPaddingEnabled(boolean paramBoolean)
    {
        if (paramBoolean != this.paddingApplied)
        {
            if (paramBoolean)
            {
                if (this.bottomPadding == 0)
                    this.bottomPadding = DisplayUtils.dpToPx(5.3F);
                this.rootView.setPadding(0, 0, 0, this.bottomPadding);
            }
            else
                this.rootView.setPadding(0, 0, 0, 0);
            this.paddingApplied = paramBoolean;
        }
    }

    /**
     * Creates the system holder on first use, with an avatar container when paramBoolean is set,
     * and sends it the current text size and style as events because its constructor takes
     * neither. Returns true only when it created the holder; an existing holder is kept as is, so
     * the group flag and listener of the first call stay in force.
     */
    private boolean ensureSystemRow(ViewGroup paramViewGroup, boolean paramBoolean, ChatHistoryRowListener paramChatHistoryRowListener)
    {
        boolean bool;
        if (this.systemRowHolder == null)
        {
            ViewGroup localViewGroup = paramViewGroup;
            if ((paramBoolean) && (this.systemAvatarHolder == null))
            {
                this.systemAvatarHolder = createAvatarHolder();
                localViewGroup = this.systemAvatarHolder.container;
            }
            this.systemRowHolder = new ChatHistoryItemView(localViewGroup, paramBoolean, paramChatHistoryRowListener);
            if (paramBoolean)
                this.systemAvatarHolder.ensureClickArea(paramChatHistoryRowListener);
            applyTextSize(this.systemRowHolder, this.textSize);
            applyTheme(this.systemRowHolder, this.styleConfig);
            bool = true;
        }
        else
            bool = false;
        return bool;
    }

    /**
     * The notice holder is created only on a true call, with the current text size and style; a
     * false call just hides a holder that already exists.
     */
    public final void setUnreadVisible(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (this.unreadRowHolder == null)
            {
                this.unreadRowHolder = new NoticeItemView(this.rootView);
                applyTextSize(this.unreadRowHolder, this.textSize);
                applyTheme(this.unreadRowHolder, this.styleConfig);
            }
            applyVisibility(this.unreadRowHolder, View.VISIBLE);
            return;
        }
        applyVisibility(this.unreadRowHolder, View.GONE);
    }

    /**
     * Shows the separator when paramDate formats to a non-empty string and hides it otherwise,
     * including for a null date; the holder is created only when a date is first shown. paramInt
     * goes to setDate, where 0 selects the larger top padding.
     */
    public final void bindDateRow(int paramInt, Date paramDate)
    {
        if (paramDate != null)
        {
            String str = DateFormatter.formatDate(ApplicationHolder.getApplication(), paramDate, "");
            if (StringUtils.isNotEmpty(str))
            {
                if (this.dateRowHolder == null)
                {
                    this.dateRowHolder = new DateSeparatorViewHolder(this.rootView);
                    applyTextSize(this.dateRowHolder, this.textSize);
                    applyTheme(this.dateRowHolder, this.styleConfig);
                }
                this.dateRowHolder.setDate(paramInt, str);
                applyVisibility(this.dateRowHolder, View.VISIBLE);
                return;
            }
        }
        applyVisibility(this.dateRowHolder, View.GONE);
    }

    /**
     * Turns the row into a bare system notice: the system holder is built without avatar or
     * listener if it does not exist yet, and every other sub-row, date and unread included, is
     * hidden before the contact status is bound.
     */
    public final void bindSystemRow(ChatMessage paramChatMessage)
    {
        ensureSystemRow(this.rootView, false, null);
        applyVisibility(this.dateRowHolder, View.GONE);
        applyVisibility(this.unreadRowHolder, View.GONE);
        applyVisibility(this.systemRowHolder, View.VISIBLE);
        applyVisibility(this.sendRowHolder, View.GONE);
        applyVisibility(this.receiveRowHolder, View.GONE);
        this.systemRowHolder.bindSpamType(paramChatMessage.getContactStatus());
    }

    /**
     * Stores the size for holders created later and sends it to the four holders that exist; the
     * date row is not included.
     */
    public final void setTextSize(int paramInt)
    {
        this.textSize = paramInt;
        applyTextSize(this.systemRowHolder, paramInt);
        applyTextSize(this.unreadRowHolder, paramInt);
        applyTextSize(this.sendRowHolder, paramInt);
        applyTextSize(this.receiveRowHolder, paramInt);
    }

    /**
     * Same pattern as setTextSize, for the display style.
     */
    public final void setStyle(ChatDisplayType paramChatDisplayType)
    {
        this.styleConfig = paramChatDisplayType;
        applyTheme(this.systemRowHolder, paramChatDisplayType);
        applyTheme(this.unreadRowHolder, paramChatDisplayType);
        applyTheme(this.sendRowHolder, paramChatDisplayType);
        applyTheme(this.receiveRowHolder, paramChatDisplayType);
    }

    /**
     * Event 1 carries the text size boxed as an Integer.
     */
    private static void applyTextSize(ItemEventHandler ItemEventHandler, int paramInt)
    {
        if (ItemEventHandler != null)
            ItemEventHandler.handleEvent(1, Integer.valueOf(paramInt));
    }

    /**
     * Event 2 carries the display style object.
     */
    private static void applyTheme(ItemEventHandler ItemEventHandler, ChatDisplayType paramChatDisplayType)
    {
        if (ItemEventHandler != null)
            ItemEventHandler.handleEvent(2, paramChatDisplayType);
    }

    /**
     * Event 0 carries a View visibility constant boxed as an Integer.
     */
    private static void applyVisibility(ItemEventHandler ItemEventHandler, int paramInt)
    {
        if (ItemEventHandler != null)
            ItemEventHandler.handleEvent(0, Integer.valueOf(paramInt));
    }

    /**
     * Only the system, send and receive holders are reset; date and unread rows are not.
     */
    public final void resetHolders()
    {
        applyReset(this.systemRowHolder);
        applyReset(this.sendRowHolder);
        applyReset(this.receiveRowHolder);
    }

    /**
     * Event 3 carries no argument.
     */
    private static void applyReset(ItemEventHandler ItemEventHandler)
    {
        if (ItemEventHandler != null)
            ItemEventHandler.handleEvent(3, null);
    }

    /**
     * In this and the next four voice methods, paramBoolean chooses the send holder when true and
     * the receive holder otherwise; if that holder was never created, the call only logs a
     * warning. Here both strings are passed through unchanged.
     */
    public final void updateVoiceDuration(boolean paramBoolean, String paramString1, String paramString2)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.updateAudioInfo(paramString1, paramString2);
            else
                Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateVoiceDuration)");
            return;
        }
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.onAudioUpdate(paramString1, paramString2);
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateVoiceDuration)");
    }

    /**
     * Calls startAudio on a sent row and onAudioPlay on a received one.
     */
    public final void updateVoiceMessage(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.startAudio();
            else
                Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateVoiceMessage)");
            return;
        }
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.onAudioPlay();
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateVoiceMessage)");
    }

    /**
     * Calls releaseAudio on a sent row and onAudioStop on a received one.
     */
    public final void updateStartProgressVoiceMessage(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.releaseAudio();
            else
                Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateStartProgressVoiceMessage)");
            return;
        }
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.onAudioStop();
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateStartProgressVoiceMessage)");
    }

    /**
     * Forwards the long to seekAudio or onAudioProgress; this and updateStartVoiceMessage are
     * synchronized on this holder, while the other update methods are not.
     */
    public final synchronized void updateStopVoiceMessage(boolean paramBoolean, long paramLong)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.seekAudio(paramLong);
            else
                Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateStopVoiceMessage)");
            return;
        }
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.onAudioProgress(paramLong);
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateStopVoiceMessage)");
    }

    /**
     * Calls stopAudio on a sent row and onAudioReset on a received one.
     */
    public final synchronized void updateStartVoiceMessage(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.stopAudio();
            else
                Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateStartVoiceMessage)");
            return;
        }
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.onAudioReset();
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateStartVoiceMessage)");
    }

    /**
     * Only the send holder is updated; both longs are passed through as given.
     */
    public final void updateProgressBar(long paramLong1, long paramLong2)
    {
        if (this.sendRowHolder != null)
        {
            this.sendRowHolder.updateProgress(paramLong1, paramLong2);
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "sendViewHolder is null.(updateProgressBar)");
    }

    /**
     * Only received rows take a sender update.
     */
    public final void updateSenderInfo(String paramString)
    {
        if (this.receiveRowHolder != null)
        {
            this.receiveRowHolder.bindSender(paramString);
            return;
        }
        Log.w("ChatHistoryRowViewHolder", "receiveViewHolder is null.(updateSenderInfo)");
    }

    /**
     * paramBoolean picks the send holder as in the voice methods, but a missing holder is skipped
     * without logging.
     */
    public final void updateDisplayName(String paramString, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            if (this.sendRowHolder != null)
                this.sendRowHolder.updateContact(paramString);
        }
        else
            if (this.receiveRowHolder != null)
                this.receiveRowHolder.setContactName(paramString);
    }
}
