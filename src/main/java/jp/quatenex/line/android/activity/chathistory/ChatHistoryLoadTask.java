/*
 * Loads a chat on a background thread and hands the result to the UI thread. It marks the
 * request's chat as current, gets its loader, and for some contact states starts a fetch of the
 * contact whose result goes to a weak listener on the activity. It then waits briefly for the
 * activity to report that it is initialized and posts a ChatHistoryUpdater to the activity's
 * handler.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AppContext;
import unnamed.ChatType;
import unnamed.ChatMessage;
import unnamed.ContactRelation;
import unnamed.ContactStatus;

final class ChatHistoryLoadTask
    implements Runnable
{

    final ChatHistoryRequestHandler owner;
    final ChatHistoryRequest request;

    ChatHistoryLoadTask(ChatHistoryRequestHandler chathistoryrequesthandler, ChatHistoryRequest chathistoryrequest)
    {
        owner = chathistoryrequesthandler;
        request = chathistoryrequest;
    }

    @Override
    public final void run()
    {
        int i = 0;
        // The session's current chat id is set before the loader is obtained.
        AppContext.getInstance().getChatSessionManager().setCurrentChatId(request.chatId);
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.obtain(request);
        ChatMessage contact = chathistoryloader.member;
        String s = request.chatId;
        if(contact != null)
        {
            ContactStatus contactstatus = contact.getContactStatus();
            if(contactstatus != null)
            {
                boolean flag;
                // A fetch starts for a NORMAL contact that is NOT_REGISTERED and for DELETED or
                // DELETED_BLOCKED contacts. Any other status, a null status or no member skips the
                // fetch.
                switch(contactstatus)
                {
                case NORMAL:
                    flag = contact.getRegisterState() == ContactRelation.NOT_REGISTERED;
                    break;

                case DELETED:
                case DELETED_BLOCKED:
                    flag = true;
                    break;

                default:
                    flag = false;
                    break;
                }
                if(flag)
                {
                    AppContext.getContactService().fetchContact(s).addListener(new ActivityWeakListener(s, owner.activity));
                }
            }
        }
        // Give the activity a short moment to finish initializing
        for(; !owner.activity.initialized && i < 5; i++)
        {
            try
            {
                Thread.sleep(20L);
            }
            catch(InterruptedException interruptedexception)
            {
            }
        }
        ChatType chattype = chathistoryloader.getChatType();
        SendOption sendoption = SendOption.SEND;
        // Always posts with SendOption.SEND and the loader's chat type, on the activity's handler
        // thread.
        owner.activity.handler.post(new ChatHistoryUpdater(this, chattype, sendoption));
    }
}
