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
final class ChatHistoryMenuListener2 implements HeaderActionListener {
    final ChatHistoryActivity activity;

    ChatHistoryMenuListener2(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    @Override
    public final void onDismiss() {
        ChatHistoryLoader current = ChatHistoryManager.getCurrent();
        if (current != null) {
            ChatType chatType = current.getChatType();
            if (!(chatType == null || chatType.getChatKind() == null)) {
                // The stats event is sent only when both the chat type and its kind are known.
                StatsUtil.newBuilder(EventName.CHATS_CLICK_RIGHT_TOP_OPTION_IN_CHATROOM).put(EventParam.CHATS_CHAT_TYPE, String.valueOf(chatType.getChatKind().getValue())).send();
            }
            // While the input bar is expanded, options stay closed. Otherwise the menu is
            // collapsed and hidden before the options are shown.
            if (!this.activity.inputBar.isExpanded()) {
                if (this.activity.menu != null) {
                    this.activity.menu.collapse();
                    this.activity.menu.hide();
                }
                if (this.activity.actionHandler != null) {
                    this.activity.actionHandler.showOptions(current, this.activity.listener);
                }
            }
        }
    }

    @Override
    public final void onBackClick() {
        // Opens the main screen only when the input bar is collapsed and chat data is present.
        if (!this.activity.inputBar.isExpanded() && ChatHistoryManager.getCurrentChatData() != null) {
            Context context = this.activity.context;
            PostSource source = PostSource.TALKROOM_HOME;
            ActivityNavigator.openMain(context);
        }
    }
}
