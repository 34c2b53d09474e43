/*
 * Reloads the activity's chat information, then updates the header from the current loader if the
 * current chat is a single chat with the given mid as its member. The loader is read after the
 * reload, and with no current loader only the reload happens.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatType;

final class RefreshSingleChatRunnable
    implements Runnable
{

    final ChatHistoryOperationHandler operationHandler;
    final String mid;

    RefreshSingleChatRunnable(ChatHistoryOperationHandler chathistoryoperationhandler, String s)
    {
        super();
        operationHandler = chathistoryoperationhandler;
        mid = s;
    }

    @Override
    public final void run()
    {
        operationHandler.activity.reloadChatInfo();
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader == null)
        {
            return;
        }
        if (chathistoryloader.getChatType() == ChatType.SINGLE && chathistoryloader.isMember(mid))
        {
            operationHandler.activity.chatHeader.updateHeader(chathistoryloader);
            return;
        } else
        {
            return;
        }
    }
}
