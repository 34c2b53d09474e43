/*
 * Chat row for a text message. createView inflates a themed send or receive TextView and attaches
 * a sticon helper. bind picks the text, turns links into spans through ChatTextLinkify and caches
 * the span list per message id in the adapter data, so later binds reuse it. Link taps report
 * through ChatTextLinkListener, row taps call onLoadMore, and selection replies with the shown
 * text.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.line.android.activity.chathistory.ChatTextLinkify;
import jp.quatenex.line.android.activity.chathistory.list.ChatEventTextHelper;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryCursorAccessor;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.sticon.SticonCacheSize;
import jp.quatenex.line.android.customview.sticon.SticonViewHelper;

public final class TextMessageViewHolder extends ChatMessageItem {
    private TextView textView;
    private int textStyle;
    private SticonViewHelper stickerTextHelper;
    private final View.OnClickListener viewClickListener = new TextMessageClickListener(this);
    /**
     * Set by setChatRoom and read by ChatTextLinkListener to decide whether a link click is
     * reported.
     */
    ChatMessage chatRoom;
    /**
     * Refreshed on every bind and sent with link-click events.
     */
    String serverMessageId;

    public TextMessageViewHolder(FrameLayout parent, MessageDirection direction, ChatHistoryRowListener listener) {
        super(parent, direction, listener);
    }

    @Override
    protected final int getLayoutWidth() {
        // Returns -1 where SuggestAppViewHolder returns a fixed pixel width.
        return -1;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        if (isSentMessage()) {
            textView = (TextView) inflater.inflate(R.layout.chathistory_text_send_message_view, null);
            ThemeManager.applyViewType(textView, ThemeKey.CHATHISTORY_TEXT_SEND_MSG);
        } else {
            textView = (TextView) inflater.inflate(R.layout.chathistory_text_recv_message_view, null);
            ThemeManager.applyViewType(textView, ThemeKey.CHATHISTORY_TEXT_RECV_MSG);
        }

        this.stickerTextHelper = new SticonViewHelper(this.textView);
        this.stickerTextHelper.setCacheSize(SticonCacheSize.TALK_END_CHAT_MESSAGE);
        return this.textView;
    }

    @Override
    public final void bind(ChatInfo chatInfo, Cursor cursor, ChatHistoryCursorAccessor accessor, MessageDirection direction) {
        ArrayList linkSpans = null;
        super.bind(chatInfo, cursor, accessor, direction);

        // RICH attachments show their alt text; everything else shows the value from
        // getText.
        String messageText = accessor.getAttachment(cursor) == ContentType.RICH
                ? accessor.getContent(cursor).getAltText()
                : accessor.getText(cursor);
        this.serverMessageId = accessor.getText(cursor);
        ChatHistoryAdapterData adapterData = accessor.getRowType();
        String chatId = adapterData != null ? adapterData.getChatId() : null;

        // isDeleted here only means that no cursor was given; then no cached spans are read or
        // stored.
        boolean isDeleted = cursor == null;
        // The cached entry is looked up by this row's message id.
        LinkSpanHolder linkHolder = (!isDeleted && adapterData != null)
                ? adapterData.getMedia(this.messageId) : null;

        SpannableStringBuilder spannable = new SpannableStringBuilder(messageText);
        ChatTextLinkListener listener = new ChatTextLinkListener(this);

        // Sent messages pass a null sender id; received ones pass the server id from the cursor.
        if (isSentMessage()) {
            // No cached entry means detecting links from scratch. A cached entry with a null list
            // skips detection, leaving linkSpans null.
            if (linkHolder == null) {
                linkSpans = ChatTextLinkify.addLinks(spannable, (String) null, chatId, listener);
            } else if (linkHolder.links != null) {
                // A cached list goes to the addLinks overload that takes it.
                linkSpans = ChatTextLinkify.addLinks(spannable, (String) null, chatId, linkHolder.links, listener);
            }
        } else {
            String senderId = accessor.getServerId(cursor);
            if (linkHolder == null) {
                linkSpans = ChatTextLinkify.addLinks(spannable, senderId, chatId, listener);
            } else if (linkHolder.links != null) {
                linkSpans = ChatTextLinkify.addLinks(spannable, senderId, chatId, linkHolder.links, listener);
            }
        }

        // LinkMovementMethod is installed only when spans exist, the view has no such method yet
        // and its links are clickable.
        if (linkSpans != null && linkSpans.size() > 0) {
            TextView view = this.textView;
            MovementMethod movementMethod = view.getMovementMethod();
            if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod)) && view.getLinksClickable()) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        try {
            // Any exception from setting the text is swallowed, and the bind goes on.
            this.textView.setText(spannable);
        } catch (Exception e) {
        }

        // Only a fresh detection is cached. Even a null list is stored, which makes later binds of
        // this message skip detection.
        if (linkHolder == null && !isDeleted && adapterData != null) {
            linkHolder = new LinkSpanHolder(linkSpans);
            accessor.getRowType().putMedia(this.messageId, linkHolder);
        }

        this.textView.requestLayout();
        this.textView.setOnClickListener(viewClickListener);
    }

    @Override
    protected final void notifyItemSelected(View view) {
        // Replies as a TEXT message with the text the clicked TextView shows, null for both
        // strings and -1 as the last value.
        this.callback.onReplyMessage(this.messageId, false, MessageType.TEXT, ((TextView) view).getText(), (String) null, (String) null, -1L);
    }

    @Override
    public final void handleEvent(int event, Object args) {
        super.handleEvent(event, args);
        switch (event) {
            case 1:
                // The size is kept in textStyle as well as applied.
                this.textStyle = (Integer) args;
                ChatEventTextHelper.setTextSizeRes(this.textView, this.textStyle);
            default:
        }
    }

    public final void setChatRoom(ChatMessage chatRoom) {
        this.chatRoom = chatRoom;
    }
}
