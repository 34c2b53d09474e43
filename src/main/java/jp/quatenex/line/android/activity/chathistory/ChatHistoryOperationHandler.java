/*
 * Handles single operations that may concern the open chat, using the current loader to decide
 * whether they do. A removed chat closes the activity if it is the one shown and is no longer
 * stored. A contact addition, a profile update or certain contact-setting changes for a member of
 * the chat schedule a runnable that refreshes the screen.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AddContactTask;
import unnamed.BadgeItem;
import unnamed.ChatDao;
import unnamed.ContactSetting;
import unnamed.EventListener;
import unnamed.SendChatRemovedHandler;

final class ChatHistoryOperationHandler
    implements EventListener
{

    final ChatHistoryActivity activity;

    ChatHistoryOperationHandler(ChatHistoryActivity chathistoryactivity)
    {
        super();
        activity = chathistoryactivity;
    }

    @Override
    public final void onEvent(BadgeItem badgeitem)
    {
        // Operations are ignored when the activity is finishing, the item is null or the item has
        // no type.
        if (activity.isFinishing() || badgeitem == null || badgeitem.type == null)
        {
            return;
        }
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader == null)
        {
            return;
        }
        switch (badgeitem.type)
        {
        case SEND_CHAT_REMOVED:
        {
            String removedChatId = SendChatRemovedHandler.getMid(badgeitem);
            String currentChatId = chathistoryloader.getChatId();
            boolean sameChat;
            if (currentChatId != null && currentChatId.equals(removedChatId))
            {
                sameChat = true;
            } else
            {
                sameChat = false;
            }
            // The activity is finished only when the removed chat is the one shown and ChatDao no
            // longer has it.
            if (sameChat && !ChatDao.hasChat(removedChatId))
            {
                activity.finish();
            }
            break;
        }

        case ADD_CONTACT:
        {
            String mid = AddContactTask.extractMid(badgeitem);
            // Either of the loader's two membership checks is enough to qualify the mid.
            if (chathistoryloader.containsMember(mid) || chathistoryloader.isMember(mid))
            {
                // runOnUiThread runs the refresh at once when already on the UI thread, whereas
                // the handler posts below always queue.
                activity.runOnUiThread(new RefreshRunnable(this));
            }
            break;
        }

        case NOTIFIED_UPDATE_PROFILE:
        {
            String mid = badgeitem.param1;
            if (chathistoryloader.containsMember(mid) || chathistoryloader.isMember(mid))
            {
                activity.handler.post(new UpdateProfileRunnable(this, mid));
            }
            break;
        }

        case UPDATE_CONTACT:
        {
            String mid = badgeitem.param1;
            // param2 is parsed as an integer bit set. The refresh runs only if the
            // notification-disable, display-name-override or delete bit is set, so a value with
            // only other bits masks to 0 and is ignored. Because of short-circuiting, param2 is
            // parsed only for members, and a non-numeric value throws NumberFormatException.
            if ((chathistoryloader.containsMember(mid) || chathistoryloader.isMember(mid))
                    && (Integer.parseInt(badgeitem.param2) & (ContactSetting.CONTACT_SETTING_NOTIFICATION_DISABLE.getValue() | ContactSetting.CONTACT_SETTING_DISPLAY_NAME_OVERRIDE.getValue() | ContactSetting.CONTACT_SETTING_DELETE.getValue())) > 0)
            {
                activity.handler.post(new RefreshSingleChatRunnable(this, mid));
            }
            break;
        }

        default:
            break;
        }
    }
}
