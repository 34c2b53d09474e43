/*
 * Forwards a tap on a chat history row's root layout to the shared listener as onEmptyAreaClick,
 * without looking at the tapped view.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.View;

final class RowClickListener
    implements View.OnClickListener
{
    final ChatHistoryRowViewHolder row;
    final ChatHistoryRowListener listener;

    RowClickListener(ChatHistoryRowViewHolder paramChatHistoryRowViewHolder, ChatHistoryRowListener paramChatHistoryRowListener)
    {
        this.row = paramChatHistoryRowViewHolder;
        this.listener = paramChatHistoryRowListener;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.listener.onEmptyAreaClick();
    }
}
