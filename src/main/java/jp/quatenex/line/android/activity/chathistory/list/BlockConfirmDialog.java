/*
 * Callback for the block task that ChatHistoryRowHolder.showBlockDialog starts; it keeps the row
 * holder that started the request next to the activity given to its base class.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;

import unnamed.ChatHistoryTaskCallback;

final class BlockConfirmDialog extends ChatHistoryTaskCallback
{
    BlockConfirmDialog(ChatHistoryRowHolder chathistoryrowholder, ChatHistoryActivity activity)
    {
        super(activity);
        holder = chathistoryrowholder;
    }

    final ChatHistoryRowHolder holder;
}
