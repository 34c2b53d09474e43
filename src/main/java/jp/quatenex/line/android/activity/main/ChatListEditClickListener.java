/*
 * Click handler for the header's right button on the TALK tab. It sends a stats event, then opens
 * ChatListEditActivity with the controller's context.
 */
package jp.quatenex.line.android.activity.main;

import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.activity.chatlist.ChatListEditActivity;

import unnamed.EventName;
import unnamed.StatsUtil;

final class ChatListEditClickListener implements View.OnClickListener
{
    final MainHeaderController controller;
    
    ChatListEditClickListener(MainHeaderController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v)
    {
        StatsUtil.newBuilder(EventName.CHATS_CLICK_LEFT_TOP_EDIT_IN_CHATS).send();
        // The context is read from the controller at click time, so it must be set by then.
        controller.context.startActivity(new Intent(controller.context, ChatListEditActivity.class));
    }
}
