/*
 * Reacts to a link chosen in a text message. Only when the holder's chat room is set and has the
 * buddy flag does it build and send a link-click stats event carrying the chat id, the holder's
 * server message id and the chosen url. Both values are read from the holder at click time.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryManager;
import jp.quatenex.line.android.activity.chathistory.OnStringSelectedListener;

final class ChatTextLinkListener implements OnStringSelectedListener {
    final TextMessageViewHolder holder;

    ChatTextLinkListener(TextMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSelected(String url) {
        ChatMessage chatRoom = this.holder.chatRoom;
        if (chatRoom != null && chatRoom.hasBuddyFlag()) {
            StatsUtil.newBuilder(EventName.CHATS_CHATROOM_BUDDY_MESSAGE_LINK_CLICK).put(EventParam.CHATS_MID, ChatHistoryManager.getChatId()).put(EventParam.CHATS_MESSAGE_ID, this.holder.serverMessageId).put(EventParam.CHATS_MESSAGE_LINK_URL, url).send();
        }
    }
}
