/*
 * When the delete task completes, sends message code 2 to the edit activity's handler, which
 * decides what happens next.
 */
package jp.quatenex.line.android.activity.chatlist;

import unnamed.CompletionCallback;

final class ChatListEditRefreshCallback
    implements CompletionCallback
{
    final ChatListEditActivity activity;

    ChatListEditRefreshCallback(ChatListEditActivity chatlisteditactivity)
    {
        activity = chatlisteditactivity;
    }

    @Override
    public final void onComplete()
    {
        activity.handler.sendEmptyMessage(2);
    }
}
