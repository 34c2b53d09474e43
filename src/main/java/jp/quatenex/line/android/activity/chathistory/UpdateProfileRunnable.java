/*
 * Applies a profile change for one mid to the open chat. It always invalidates that mid's profile
 * in the message list, then acts on the current loader's chat type. Group and room chats rebind
 * the list and refresh the member when the mid is among the members. A single chat also replaces
 * its member from ChatCache and updates the contact bar and header. Other chat types, a missing
 * loader or a non-member mid stop after the invalidation.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatCache;
import unnamed.ChatType;

final class UpdateProfileRunnable
    implements Runnable
{

    final ChatHistoryOperationHandler operationHandler;
    final String mid;

    UpdateProfileRunnable(ChatHistoryOperationHandler chathistoryoperationhandler, String s)
    {
        super();
        operationHandler = chathistoryoperationhandler;
        mid = s;
    }

    @Override
    public final void run()
    {
        operationHandler.activity.messageListView.invalidateProfile(mid);
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader == null)
        {
            return;
        }
        ChatType chattype = chathistoryloader.getChatType();
        if (chattype == null)
        {
            return;
        }
        // Although the default case is listed first, it still handles only types other than GROUP,
        // ROOM and SINGLE.
        switch (chattype)
        {
        default:
            return;

        case GROUP:
        case ROOM:
            if (chathistoryloader.containsMember(mid))
            {
                operationHandler.activity.messageListView.setChat(chathistoryloader);
                operationHandler.activity.messageListView.refreshMember(mid);
                return;
            }
            break;

        case SINGLE:
            if (chathistoryloader.isMember(mid))
            {
                // The partner is replaced from ChatCache first, so the list, the partner's bar and
                // the header all bind the cached entry.
                chathistoryloader.member = ChatCache.getInstance().getCachedChat(mid);
                operationHandler.activity.messageListView.setChat(chathistoryloader);
                operationHandler.activity.messageListView.refreshMember(mid);
                operationHandler.activity.contactBar.bindItem(chathistoryloader);
                operationHandler.activity.chatHeader.updateHeader(chathistoryloader);
                return;
            }
            break;
        }
    }
}
