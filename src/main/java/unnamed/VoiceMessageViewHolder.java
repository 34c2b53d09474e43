/*
 * Chat row for a voice message. createView inflates the send or receive layout, finds its views
 * and applies the direction's colors and theme; bind refreshes these when a recycled row gets
 * another direction. bind then shows one of four states, expired, playing, buffering or paused,
 * from the thumbnail URL and VoicePlayer's state for this message id. It also wires click and
 * long-click listeners, hides the share area in some cases and toggles a highlight mask in single
 * selection mode. The public state methods can also change the row outside bind.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryLoader;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryItemHolder;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class VoiceMessageViewHolder extends ChatMessageItem {
    private View container;
    private ImageView playIcon;
    private ImageView iconView;
    private TextView timeText;
    private TextView durationText;
    private ProgressBar progressBar;
    private ImageView badge;
    private View contentView;
    private View actionView;
    private View playButton;
    private ImageView accentIcon;
    private ImageView shareIcon;
    private View highlightView;
    /**
     * Default time text color, read after each color update and passed to applyMaskTheme.
     */
    private int textColor;
    /**
     * Whether the mask is applied now, so bind applies or clears it only on a change.
     */
    private boolean highlighted;
    /**
     * Direction the colors and theme were last applied for; bind compares it with the incoming
     * direction.
     */
    private MessageDirection viewType;
    /**
     * One long-click listener shared by all three clickable areas and reused across binds.
     */
    private View.OnLongClickListener longClickListener = new VoiceLongClickListener(this);

    public VoiceMessageViewHolder(FrameLayout parent, MessageDirection direction, ChatHistoryRowListener listener) {
        super(parent, direction, listener);
        // Sent rows set checkMessageId to false; received rows keep the superclass value.
        if (isSentMessage()) {
            this.checkMessageId = false;
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        if (isSentMessage()) {
            this.container = inflater.inflate(R.layout.chathistory_voice_send_message_view, null);
        } else {
            this.container = inflater.inflate(R.layout.chathistory_voice_recv_message_view, null);
        }

        this.playIcon = (ImageView) this.container.findViewById(R.id.chathistory_voice_chatitem_play_icon);
        this.timeText = (TextView) this.container.findViewById(R.id.chathistory_voice_time);
        this.durationText = (TextView) this.container.findViewById(R.id.chathistory_voice_duration);
        this.progressBar = (ProgressBar) this.container.findViewById(R.id.chathistory_voice_chatitem_loading_icon);
        this.badge = (ImageView) this.container.findViewById(R.id.chathistory_voice_chatitem_badge);
        this.contentView = this.container.findViewById(R.id.chathistory_voice_content_layout);
        this.actionView = this.container.findViewById(R.id.chathistory_voice_chatitem_share_layout);
        this.iconView = (ImageView) this.container.findViewById(R.id.chathistory_voice_chatitem_share_icon);
        this.shareIcon = (ImageView) this.container.findViewById(R.id.chathistory_voice_chatitem_share_btn);
        this.playButton = this.container.findViewById(R.id.chathistory_voice_icon_layout);
        this.accentIcon = (ImageView) this.container.findViewById(R.id.chathistory_voice_accent_icon);
        this.highlightView = this.container.findViewById(R.id.chathistory_voice_chatitem_base_layout);
        // viewType must be set before updateColors, which switches on it, and textColor is read
        // only after that call has set the colors.
        this.viewType = this.messageDirection;
        this.updateColors();
        this.textColor = this.timeText.getTextColors().getDefaultColor();
        return this.container;
    }

    /**
     * Sets the time and duration color and applies the theme for viewType. SEND_MY_MESSAGE and
     * SEND_OTHER_MESSAGE each have their own color and key; every other direction gets the receive
     * ones.
     */
    private void updateColors() {
        ThemeKey themeKey;
        switch (this.viewType) {
            case SEND_MY_MESSAGE:
                int mySentTextColor = ApplicationHolder.getApplication().getResources().getColor(R.color.voicemsg_time_text_clr_send);
                this.timeText.setTextColor(mySentTextColor);
                this.durationText.setTextColor(mySentTextColor);
                themeKey = ThemeKey.CHATHISTORY_VOICE_SEND_MSG;
                break;
            case SEND_OTHER_MESSAGE:
                int otherSentTextColor = ApplicationHolder.getApplication().getResources().getColor(R.color.voicemsg_time_text_clr_send_other);
                this.timeText.setTextColor(otherSentTextColor);
                this.durationText.setTextColor(otherSentTextColor);
                themeKey = ThemeKey.CHATHISTORY_VOICE_SEND_OTHER_MSG;
                break;
            default:
                int recvTextColor = ApplicationHolder.getApplication().getResources().getColor(R.color.voicemsg_time_text_clr_receive);
                this.timeText.setTextColor(recvTextColor);
                this.durationText.setTextColor(recvTextColor);
                themeKey = ThemeKey.CHATHISTORY_VOICE_RECV_MSG;
                break;
        }
        ThemeManager.applyViewType(this.container, themeKey);
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor accessor, MessageDirection direction) {
        super.bind(chatInfo, cursor, accessor, direction);
        // Colors are reapplied only when a recycled holder is bound with a different direction,
        // and the cached textColor is refreshed with them.
        if (this.viewType != direction) {
            this.viewType = direction;
            this.updateColors();
            this.textColor = this.timeText.getTextColors().getDefaultColor();
        }

        // The text column is used as the server message id that the click listeners carry.
        String serverMessageId = accessor.getText(cursor);
        ContentType contentType = accessor.getAttachment(cursor);
        ChatHistoryParameters parameters = accessor.getContent(cursor);
        String previewUrl = accessor.getPreviewUrl(cursor);
        long audioLength = parameters.getAudioLength();
        boolean chatReady = false;
        // chatReady stays false when the container has no context, or there is no current loader,
        // or the loader is not ready.
        if (this.container.getContext() != null) {
            ChatHistoryLoader loader = ChatHistoryManager.getCurrent();
            chatReady = loader != null && loader.isReady();
        }

        String thumbnailUrl = accessor.getThumbnailUrl(cursor);
        // A thumbnail URL starting with EXPIRED_MESSAGE marks the voice as expired. Only the play
        // button's listener is removed; content and share listeners from an earlier bind stay, but
        // setExpiredState disables those views.
        if (thumbnailUrl != null && thumbnailUrl.startsWith("EXPIRED_MESSAGE")) {
            this.setExpiredState(true);
            this.playButton.setOnClickListener(null);
        } else {
            this.setExpiredState(false);
            // Playing shows the pause animation with the remaining time, buffering shows the
            // spinner with the full length, and anything else shows the paused state with the full
            // length.
            if (VoicePlayer.getInstance().isPlayingId(this.messageId)) {
                this.applyBubblePadding();
                this.setTimeText(VoicePlayer.getInstance().getRemainingTime(this.messageId));
            } else if (VoicePlayer.getInstance().isBufferingId(this.messageId)) {
                this.showLoading();
                this.setTimeText(audioLength);
            } else {
                this.showPaused(audioLength);
            }

            // New listeners on each bind capture this row's server message id, content type and
            // preview URL.
            this.playButton.setOnClickListener(new VoiceClickListener(this, serverMessageId, contentType));
            this.contentView.setOnClickListener(new ChatItemClickListener(this, serverMessageId, contentType));
            // The share area's listener also gets the preview URL.
            this.actionView.setOnClickListener(new TextClickListener(this, previewUrl, serverMessageId));

            this.playButton.setOnLongClickListener(longClickListener);
            this.contentView.setOnLongClickListener(longClickListener);
            this.actionView.setOnLongClickListener(longClickListener);

            // When the chat is ready, received messages hide the share area and the
            // content fills the row (-1 is MATCH_PARENT).
            if (chatReady && !this.isSentMessage()) {
                this.shareIcon.setVisibility(View.GONE);
                this.actionView.setVisibility(View.GONE);
                this.contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            }

            // In selection mode with a processed selection limit, the highlight follows
            // accessor.isDeleted; otherwise it is cleared. The highlighted flag keeps it from
            // being reapplied on every bind.
            if (accessor.getRowType() != null && accessor.getRowType().isSelectionMode() &&
                    ChatHistoryAdapterData.isSingleMode(accessor.getRowType().getSelectionLimit()) &&
                    accessor.isDeleted(cursor)) {
                if (!this.highlighted) {
                    this.highlighted = true;
                    ChatHistoryItemHolder.applyMaskTheme(this.highlighted, this.textColor,
                            Color.parseColor(this.isSentMessage() ? "#cfee9f" : "#ffffff"),
                            this.container, this.playIcon, this.badge, this.iconView,
                            this.accentIcon, this.shareIcon, this.highlightView,
                            this.timeText, this.durationText);
                }
            } else if (this.highlighted) {
                this.highlighted = false;
                ChatHistoryItemHolder.applyMaskTheme(this.highlighted, this.textColor,
                        Color.parseColor(this.isSentMessage() ? "#cfee9f" : "#ffffff"),
                        this.container, this.playIcon, this.badge, this.iconView,
                        this.accentIcon, this.shareIcon, this.highlightView,
                        this.timeText, this.durationText);
                // The theme is reapplied after clearing the highlight, with the same key
                // updateColors uses for the direction.
                ThemeManager.applyViewType(this.container,
                        this.viewType == MessageDirection.SEND_MY_MESSAGE ? ThemeKey.CHATHISTORY_VOICE_SEND_MSG
                                : this.viewType == MessageDirection.SEND_OTHER_MESSAGE ? ThemeKey.CHATHISTORY_VOICE_SEND_OTHER_MSG
                                : ThemeKey.CHATHISTORY_VOICE_RECV_MSG);
            }
        }
    }

    /**
     * Writes one time value to both fields, minutes to timeText and seconds to durationText, after
     * casting it to int.
     */
    private void setTimeText(long millis) {
        this.timeText.setText(VoicePlayer.formatMinutes((int) millis));
        this.durationText.setText(VoicePlayer.formatSeconds((int) millis));
    }

    /**
     * Sets both fields from strings that are already formatted, bypassing VoicePlayer's
     * formatting.
     */
    public final void setTimeTexts(String timeText, String durationText) {
        this.timeText.setText(timeText);
        this.durationText.setText(durationText);
    }

    /**
     * Playing state: marks the container selected, shows and starts the direction's pause
     * animation, sets the matching pause status icon and hides the spinner.
     */
    public final synchronized void applyBubblePadding() {
        this.container.setSelected(true);
        this.playIcon.setVisibility(View.VISIBLE);
        this.playIcon.setImageDrawable(null);
        int iconResId;
        int statusIconResId;
        // Icons are picked from messageDirection, while the colors come from viewType.
        switch (this.messageDirection) {
            case SEND_MY_MESSAGE:
                iconResId = R.drawable.chathistory_voice_pause_send_anim;
                statusIconResId = R.drawable.chathistory_voice_pause_btn_send;
                break;
            case SEND_OTHER_MESSAGE:
                iconResId = R.drawable.chathistory_voice_pause_send_other_anim;
                statusIconResId = R.drawable.chathistory_voice_pause_btn_recv;
                break;
            default:
                iconResId = R.drawable.chathistory_voice_pause_recv_anim;
                statusIconResId = R.drawable.chathistory_voice_pause_btn_recv;
                break;
        }

        // Each chosen resource must inflate to an AnimationDrawable, since the drawable is cast
        // and started next.
        this.playIcon.setImageResource(iconResId);
        ((AnimationDrawable) this.playIcon.getDrawable()).start();
        this.setStatusIconResource(statusIconResId);
        // Hides the spinner that showLoading may have shown.
        this.progressBar.setVisibility(View.GONE);
    }

    private void setPlayIconResource(int resId) {
        this.playIcon.setImageResource(resId);
    }

    private void setStatusIconResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    /**
     * Buffering state: clears selection, hides the play icon and shows the spinner. The caller
     * sets the time text, as bind does with the audio length.
     */
    public final void showLoading() {
        this.container.setSelected(false);
        this.playIcon.setImageDrawable(null);
        this.playIcon.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Paused state: shows the direction's play animation without starting it, sets the play status
     * icon and writes the duration. The status icon starts as the receive button, and only
     * SEND_MY_MESSAGE switches it to the send button.
     */
    public final synchronized void showPaused(long duration) {
        int statusIcon = R.drawable.chathistory_voice_play_btn_recv;
        this.playIcon.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.container.setSelected(false);
        this.playIcon.setImageDrawable(null);
        int playIcon;
        switch (this.messageDirection) {
            case SEND_MY_MESSAGE:
                playIcon = R.drawable.chathistory_voice_play_send_anim;
                statusIcon = R.drawable.chathistory_voice_play_btn_send;
                break;
            case SEND_OTHER_MESSAGE:
                playIcon = R.drawable.chathistory_voice_play_send_other_anim;
                break;
            default:
                playIcon = R.drawable.chathistory_voice_play_recv_anim;
                break;
        }

        this.setPlayIconResource(playIcon);
        this.setStatusIconResource(statusIcon);
        this.setTimeText(duration);
    }

    /**
     * Expired hides the time, duration, badge and spinner, shows the error icon and disables the
     * content and share areas. Not expired restores the direction's play icon, shows the texts and
     * badge and enables both areas again. Both branches give the container the same 130.67 by 80
     * dp size.
     */
    public final void setExpiredState(boolean isExpired) {
        if (isExpired) {
            this.progressBar.setVisibility(View.GONE);
            this.timeText.setVisibility(View.GONE);
            this.durationText.setVisibility(View.GONE);
            this.badge.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.VISIBLE);
            this.playIcon.setImageDrawable(null);
            this.setPlayIconResource(R.drawable.chathistory_voice_error_recv);
            this.contentView.setEnabled(false);
            this.actionView.setEnabled(false);
            FrameLayout.LayoutParams expiredParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(130.67F), DisplayUtils.dpToPx(80.0F));
            this.container.setLayoutParams(expiredParams);
        } else {
            int playIconResId;
            if (this.messageDirection == MessageDirection.SEND_MY_MESSAGE) {
                playIconResId = R.drawable.chathistory_voice_play_send_anim;
            } else if (this.messageDirection == MessageDirection.SEND_OTHER_MESSAGE) {
                playIconResId = R.drawable.chathistory_voice_play_send_other_anim;
            } else {
                playIconResId = R.drawable.chathistory_voice_play_recv_anim;
            }

            this.setPlayIconResource(playIconResId);
            this.progressBar.setVisibility(View.GONE);
            this.timeText.setVisibility(View.VISIBLE);
            this.durationText.setVisibility(View.VISIBLE);
            this.badge.setVisibility(View.VISIBLE);
            this.contentView.setEnabled(true);
            this.actionView.setEnabled(true);
            FrameLayout.LayoutParams normalParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(130.67F), DisplayUtils.dpToPx(80.0F));
            this.container.setLayoutParams(normalParams);
        }
    }

    @Override
    public final void handleEvent(int event, Object args) {
        super.handleEvent(event, args);
    }

    @Override
    protected final void notifyItemSelected(View view) {
        // voicePath stays null if reading the chat id or the voice path throws, and the reply is
        // still sent.
        String voicePath = null;

        try {
            String chatId = ChatHistoryManager.getChatId();
            view.getContext();
            voicePath = VoiceFileManager.getVoicePath(chatId, this.messageId);
        } catch (Exception e) {
        }

        // Replies with the voice path in place of text, using this row's itemType.
        this.callback.onReplyMessage(this.messageId, false, this.itemType, null, voicePath, (String) null, -1L);
    }
}
