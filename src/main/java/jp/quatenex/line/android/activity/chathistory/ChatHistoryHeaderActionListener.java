package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model.PostSource;
import unnamed.ChatType;
import unnamed.EventName;
import unnamed.EventParam;
import unnamed.StatsUtil;

/**
 * Handles header actions for the current chat. When there is no current chat or chat data, both
 * actions do nothing.
 */
final class ChatHistoryHeaderActionListener implements HeaderActionListener {
    final ChatHistoryActivity activity;

    ChatHistoryHeaderActionListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    @Override
    public final void onDismiss() {
        ChatHistoryLoader current = ChatHistoryManager.getCurrent();
        if (current != null) {
            ChatType chatType = current.getChatType();
            if (chatType != null) {
                // The stats event is sent only when the chat type is known.
                StatsUtil.newBuilder(EventName.CHATS_CLICK_RIGHT_TOP_OPTION_IN_CHATROOM).put(EventParam.CHATS_CHAT_TYPE, String.valueOf(chatType.getValue())).send();
            }
            // While the attach menu is open, options stay closed.
            if (!this.activity.attachmentPanel.isOpen()) {
                this.activity.chatHeader.updateFooter(current, this.activity.listener);
            }
        }
    }

    @Override
    public final void onBackClick() {
        // Opens the main screen only when the attach menu is closed and chat data is present.
        if (!this.activity.attachmentPanel.isOpen() && ChatHistoryManager.getCurrentChatData() != null) {
            Context context = this.activity;
            PostSource source = PostSource.TALKROOM_HOME;
            ActivityNavigator.openMain(context);
        }
    }
}
