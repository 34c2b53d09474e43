/*
 * Handles the chat list's options menu choices: each choice records analytics events first, then
 * either opens the broadcast screen or starts ChatListEditActivity.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.Intent;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.EventName;
import unnamed.StatsUtil;
import unnamed.TrackingAction;

final class ChatListMenuAction extends ChatListMenuHandler
{
    final ChatListActivity activity;

    ChatListMenuAction(ChatListActivity chatlistactivity)
    {
        activity = chatlistactivity;
    }

    @Override
    protected final void onBroadcastSelected()
    {
        AppContext.getEventTracker().track(TapAnalyticsEvent.CHATSTAB_TAP_BROADCAST);
        AppContext.getActionTracker().track(TrackingAction.BROADCAST_SEND);
        activity.showBroadcast();
    }

    @Override
    protected final void onEditSelected()
    {
        AppContext.getEventTracker().track(TapAnalyticsEvent.CHATSTAB_TAP_EDITCHATS);
        // Editing is tracked twice, through the event tracker and through a stats event that is
        // built and sent inline.
        StatsUtil.newBuilder(EventName.CHATS_CLICK_EDIT_BY_ANDROID_OPTION_EDIT_IN_CHATS).send();
        activity.startActivity(new Intent(activity, ChatListEditActivity.class));
    }
}
