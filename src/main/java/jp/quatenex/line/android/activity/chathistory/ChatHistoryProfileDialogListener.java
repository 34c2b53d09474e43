/*
 * Keeps the chat header in step with the profile dialog. When a profile finishes loading, or a
 * mid, name or status changes, the header is updated if the affected id is the open chat.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;
import unnamed.ChatType;

final class ChatHistoryProfileDialogListener extends ProfileDialogCallbacks
{

    final ChatHistoryActivity activity;

    ChatHistoryProfileDialogListener(ChatHistoryActivity chathistoryactivity)
    {
        super();
        activity = chathistoryactivity;
    }

    @Override
    protected final void onProfileLoaded(ProfileDialog profiledialog, String s)
    {
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        // For a single chat whose member is known and not hidden, the header is first updated from
        // the loader's own request. This happens for any loaded id, not only the open chat's.
        if (chathistoryloader != null && s != null)
        {
            ChatType chattype = chathistoryloader.getChatType();
            if (chattype != null)
            {
                switch (chattype)
                {
                case SINGLE:
                    if ((chathistoryloader.getMember() != null && !chathistoryloader.isMemberHidden()))
                    {
                        activity.chatHeader.update(chathistoryloader.getRequest());
                    }
                    break;

                default:
                    break;
                }
            }
        }
        // A loaded id that matches the open chat updates the header again from the activity's
        // request, so a single chat can be updated twice.
        if (ChatHistoryManager.isCurrentChat(s))
        {
            activity.chatHeader.update(activity.chatRequest);
        }
        // updateHeader runs after every load, whatever the id.
        activity.updateHeader();
    }

    /**
     * The mid, name and status callbacks each refresh the header only for the open chat, without
     * the single-chat step above.
     */
    @Override
    protected final void onMidChanged(String s)
    {
        if (ChatHistoryManager.isCurrentChat(s))
        {
            activity.chatHeader.update(activity.chatRequest);
        }
    }

    @Override
    protected final void onNameChanged(String s)
    {
        if (ChatHistoryManager.isCurrentChat(s))
        {
            activity.chatHeader.update(activity.chatRequest);
        }
    }

    @Override
    protected final void onStatusChanged(String s)
    {
        if (ChatHistoryManager.isCurrentChat(s))
        {
            activity.chatHeader.update(activity.chatRequest);
        }
    }
}
