package jp.quatenex.line.android.activity.chatlist;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.util.DateFormatter;
import unnamed.ChatCache;
import unnamed.ChatMessage;
import unnamed.ChatType;

public final class ChatListItemViewHolder {
    final View root;
    final View header;
    final TextView nameView;
    final TextView messageView;
    final TextView timeView;
    final TextView unreadCountView;
    final View favoriteIcon;
    final View divider;
    String chatId;
    public String profileImageHash;
    public String profileImageId;
    private ChatType chatType;
    private String displayName;

    public ChatListItemViewHolder(View view) {
        this.root = view;
        this.header = view.findViewById(R.id.chat_list_item_header);
        this.nameView = (TextView) view.findViewById(R.id.chat_list_item_name);
        this.messageView = (TextView) view.findViewById(R.id.chat_list_item_message);
        this.timeView = (TextView) view.findViewById(R.id.chat_list_item_time);
        this.unreadCountView = (TextView) view.findViewById(R.id.chat_list_item_unread);
        this.favoriteIcon = view.findViewById(R.id.chat_list_item_favorite);
        this.divider = view.findViewById(R.id.chat_list_item_divider);
    }

    public final void bind(Cursor cursor, ChatListRowReader reader, boolean inactive, int scrollState) {
        this.chatId = reader.getChatId(cursor);
        this.chatType = reader.getChatType(cursor);
        this.displayName = reader.getChatName(cursor);
        // A one-to-one chat has no name of its own: it shows the partner's.
        if (this.displayName == null && this.chatType == ChatType.SINGLE) {
            ChatMessage partner = ChatCache.getInstance().getCachedChat(this.chatId);
            this.displayName = partner == null ? null : partner.getBody();
        }
        this.profileImageId = this.chatId;
        this.nameView.setText(this.displayName);
        this.messageView.setText(reader.getLastMessage(cursor));
        Date time = reader.getLastTimestamp(cursor);
        this.timeView.setText(time == null ? "" : DateFormatter.format(this.root.getContext(), time));
        int unread = reader.getUnreadCount(cursor);
        this.unreadCountView.setText(String.valueOf(unread));
        this.unreadCountView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        this.root.setEnabled(!inactive);
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final ChatType getChatType() {
        return this.chatType;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final TextView getUnreadCountView() {
        return this.unreadCountView;
    }

    public final void setHeaderVisibility(int visibility) {
        this.header.setVisibility(visibility);
    }

    public final void setFavoriteIcon(boolean shown) {
        this.favoriteIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void setDividerVisible(boolean visible) {
        this.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateBadgePadding() {
        this.unreadCountView.setPadding(this.unreadCountView.getPaddingLeft(), 0, this.unreadCountView.getPaddingRight(), 0);
    }
}
