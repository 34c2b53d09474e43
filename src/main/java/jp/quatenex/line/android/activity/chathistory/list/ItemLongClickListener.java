/*
 * Turns a long press on a system-message row into a reply request for that row's message.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener
{
    final ChatHistoryItemView itemView;
    final ChatHistoryRowListener listener;

    ItemLongClickListener(final ChatHistoryItemView itemView, final ChatHistoryRowListener listener)
    {
        this.itemView = itemView;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Reads the id at press time, so the id from the latest bind is used; returning true
        // consumes the long press.
        listener.onReplyMessage(itemView.timestamp, true, null, null, null, null, -1L);
        return true;
    }
}
