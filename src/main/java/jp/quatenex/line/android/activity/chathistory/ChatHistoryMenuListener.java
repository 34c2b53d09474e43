/*
 * Handles taps on the chat room's menu. Most items are logged to stats and analytics before they
 * open a screen, start edit mode, toggle blocking or change the chat's notification setting.
 * Notification changes run asynchronously. A single chat goes through UpdateContactTask with a
 * NotificationSettingCallback, and a group or room goes through ChatRecordRepository with a
 * GroupNotificationCallback. The blockInProgress guard is set by blockContact and cleared by
 * onOpen or by a block or unblock event, so only one block request goes out between those points.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Intent;
import android.net.Uri;

import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

import unnamed.ChatActionType;
import unnamed.ChatDao;
import unnamed.ChatEvent;
import unnamed.ChatFlagCache;
import unnamed.ChatHistoryShareHelper;
import unnamed.ChatInfo;
import unnamed.ChatMessage;
import unnamed.ChatTarget;
import unnamed.ChatType;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.AsyncTaskRunner;
import unnamed.BadgeItemKey;
import unnamed.ChatRecordRepository;
import unnamed.ContactSetting;
import unnamed.EventName;
import unnamed.EventParam;
import unnamed.FieldEditFragment;
import unnamed.LoggedInSettingsBO;
import unnamed.CommonDialogs;
import unnamed.RequestSequence;
import unnamed.StatsBuilder;
import unnamed.StatsUtil;
import unnamed.UpdateContactTask;

public final class ChatHistoryMenuListener implements MenuActionListener
{
    /**
     * Shared with the callback classes, which reach the progress dialog, presenter, handler and
     * message list through it.
     */
    final ChatHistoryActivity activity;
    /**
     * True from the moment a block or unblock request is sent until the menu reopens or a matching
     * contact event arrives; while true, further block taps are ignored.
     */
    boolean blockInProgress;

    public ChatHistoryMenuListener(ChatHistoryActivity activity)
    {
        this.activity = activity;
        blockInProgress = false;
    }

    @Override
    public final void onOpen()
    {
        // Reopening the menu clears the guard, so a request that never reported back does not
        // disable the block item for good.
        blockInProgress = false;
    }

    /**
     * Only block and unblock events clear the guard; every other event type leaves it as it is.
     */
    public final void onContactBlockChanged(ChatEvent chatEvent)
    {
        if (chatEvent.getOpType() == BadgeItemKey.BLOCK_CONTACT ||
                chatEvent.getOpType() == BadgeItemKey.UNBLOCK_CONTACT)
        {
            blockInProgress = false;
        }
    }

    @Override
    public final void onItemSelected(MenuItemType menuItemType)
    {
        // Passed to the settings screen; it becomes true only in a single chat whose contact is a
        // registered friend.
        boolean flag = false;
        if (menuItemType == null)
        {
            return;
        }
        // Without a current loader no item does anything, even items that never use the loader.
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if (chathistoryloader == null)
        {
            return;
        }
        String s;
        switch (menuItemType)
        {
        default:
            return;

        // BLOCK and UNBLOCK both go to blockContact, which picks the direction from the contact's
        // current blocked state, not from the item tapped.
        case BLOCK:
            logMenuClick(ChatActionType.BLOCK);
            blockContact(chathistoryloader);
            return;

        case UNBLOCK:
            logMenuClick(ChatActionType.UNBLOCK);
            blockContact(chathistoryloader);
            return;

        case CHAT_GAME:
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lineb://ch/1347611605")));
            return;

        case CHAT_SETTING:
        {
            logMenuClick(ChatActionType.SETTING);
            AppContext.getAnalytics().track(TapAnalyticsEvent.CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERSETTINGS);
            ChatInfo chatInfo = ChatHistoryManager.getCurrentChat();
            String chatId = ChatHistoryManager.getChatId();
            ChatType chatType = ChatHistoryManager.getCurrentType();
            // If any of the three is missing, the click is still logged but the settings screen
            // does not open.
            if (chatInfo != null && chatId != null && chatType != null)
            {
                String s1 = activity.presenter.getUserMid();
                switch (chatType)
                {
                case SINGLE:
                {
                    ChatMessage contact = ChatHistoryManager.getCurrentChatData();
                    if (contact != null && contact.isFriend() && !contact.isUnregistered())
                    {
                        flag = true;
                    }
                    break;
                }

                case ROOM:
                    ChatDao.listPendingChats();
                    break;

                default:
                    break;
                }
                boolean flag3 = ChatFlagCache.getInstance().isFlagged(chatId);
                boolean flag4 = chatInfo.isNotificationEnabled();
                // Request code 7 identifies this screen's result when it comes back to the
                // activity.
                activity.startActivityForResult(ChatSettingsActivity.createIntent(activity, chatInfo.getType(), s1, chatInfo.getName(), flag3, flag4, flag), 7);
            }
            return;
        }

        case CHAT_PHOTOS:
        {
            logMenuClick(ChatActionType.PHOTO);
            AppContext.getAnalytics().track(TapAnalyticsEvent.CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERPHOTOS);
            String chatId = ChatHistoryManager.getChatId();
            if (chatId != null)
            {
                AppContext.getAnalytics().trackEvent("Chats_ChatRoom_Photos");
                // Opens the photo list for this chat at the presenter's read position; the other
                // optional arguments are left null or -1.
                activity.openPhotoList(chatId, null, -1L, null, activity.presenter.getReadPosition(), true, null);
            }
            return;
        }

        case NOTI_OFF:
            logMenuClick(ChatActionType.NOTIFICATION_OFF);
            // changeNotification takes "turn off" as its argument, so NOTI_OFF passes true and
            // NOTI_ON passes false.
            changeNotification(true);
            return;

        case NOTI_ON:
            logMenuClick(ChatActionType.NOTIFICATION_ON);
            changeNotification(false);
            return;

        case FRIEND_NAME:
            s = chathistoryloader.getChatId();
            activity.startActivity(FieldEditFragment.createIntent(activity, s));
            return;

        case EDIT_NAME:
            // Expects the current chat data to be non-null here; the call is made without a check.
            s = ChatHistoryManager.getCurrentChatData().getName();
            activity.startActivity(FieldEditFragment.createIntent(activity, s));
            return;

        case RECOMMEND:
            logMenuClick(ChatActionType.RECOMMEND);
            s = ChatHistoryManager.getCurrentChatData().getName();
            activity.startActivity(SelectChatInnerActivity.createIntent(activity, s));
            return;

        case CHAT_EDIT:
        {
            logMenuClick(ChatActionType.EDIT_HISTORY);
            // The setting is a bit mask, and a missing value reads as 0. For example, 1 becomes 1
            // | 2 = 3, while 3 already has the bit and is not written again.
            int badge = AppContext.getAppSettings().getInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, 0);
            // bit 2 marks the edit item's new badge as seen
            if ((badge & 2) != 2)
            {
                AppContext.getAppSettings().setInt(AppSettingKey.CHATROOM_MORE_MENU_NEW_BADGE, badge | 2);
            }
            activity.startEditMode();
            return;
        }
        }
    }

    /**
     * Sends one menu-click stats event with the action name; the chat type parameter is added only
     * when a current type exists.
     */
    private static void logMenuClick(ChatActionType chatActionType)
    {
        StatsBuilder statsbuilder = StatsUtil.newBuilder(EventName.CHATS_CHATROOM_MENU_CLICK);
        statsbuilder.put(EventParam.CHATS_CHATROOM_MENU_BUTTON_ID, chatActionType.toString());
        if (ChatHistoryManager.getCurrentType() != null)
        {
            statsbuilder.put(EventParam.CHATS_CHAT_TYPE, ChatHistoryManager.getCurrentType().getName().toString());
        }
        statsbuilder.send();
    }

    private void blockContact(ChatHistoryLoader chathistoryloader)
    {
        AppContext.getAnalytics().track(TapAnalyticsEvent.CHATROOM_TAP_UPPERLAYERFUNCTION_LAYERBLOCK);
        // The tap is tracked even when the guard drops the request.
        if (!blockInProgress)
        {
            ChatMessage chatmessage = chathistoryloader.member;
            // An already blocked contact goes through sendWithProgress, and any other contact goes
            // through sendWithNotice.
            if (chatmessage.isBlockedContact())
            {
                ChatHistoryShareHelper.sendWithProgress(activity, chatmessage);
            } else
            {
                ChatHistoryShareHelper.sendWithNotice(activity, chatmessage);
            }
            blockInProgress = true;
        }
    }

    /**
     * flag true means turn notifications off. A missing chat id returns before anything is shown
     * or sent.
     */
    private void changeNotification(boolean flag)
    {
        AppContext.getAnalytics().track(flag ? TapAnalyticsEvent.CHATROOM_TAP_UPPERLAYERFUNCTION_NOTIFICATIONOFF : TapAnalyticsEvent.CHATROOM_TAP_UPPERLAYERFUNCTION_NOTIFICATIONON);
        String s = ChatHistoryManager.getChatId();
        if (s == null)
        {
            return;
        }
        // When logged out, a confirm dialog with the resource string is shown and no request is
        // made.
        if (LoggedInSettingsBO.isLoggedIn())
        {
            ChatType chattype = ChatHistoryManager.getCurrentType();
            if (chattype == null)
            {
                return;
            }
            // Shown before the request; the callbacks hide it on success or on error.
            activity.progressDialog.show();
            switch (chattype)
            {
            case SINGLE:
                // The contact setting is a "disable" switch, so flag is sent unchanged as the
                // string "true" or "false".
                AsyncTaskRunner.getInstance().execute(new UpdateContactTask(s, ContactSetting.CONTACT_SETTING_NOTIFICATION_DISABLE, String.valueOf(flag), new NotificationSettingCallback(this, activity.handler, flag)));
                return;
            }
            if (chattype == ChatType.GROUP)
            {
                ChatTarget chattarget = ChatTarget.GROUP;
                // The group and room call takes an "enabled" value, so flag is inverted: turning
                // off sends false. Each call uses a fresh request sequence number.
                ChatRecordRepository.getInstance().setNotificationEnabled(RequestSequence.nextRequestSeq(), chattarget, s, !flag, new GroupNotificationCallback(this, s, flag));
                return;
            }
            if (chattype == ChatType.ROOM)
            {
                ChatTarget chattarget1 = ChatTarget.ROOM;
                ChatRecordRepository.getInstance().setNotificationEnabled(RequestSequence.nextRequestSeq(), chattarget1, s, !flag, new GroupNotificationCallback(this, s, flag));
                return;
            }
        } else
        {
            String s1 = activity.getString(0x7f070182);
            CommonDialogs.showConfirmMessageDialog(activity, s1, null);
        }
    }

    @Override
    public final void onClosed()
    {
        // Releases the presenter when the menu closes; a null presenter is skipped.
        if (activity.presenter != null)
        {
            activity.presenter.release();
        }
    }

}
