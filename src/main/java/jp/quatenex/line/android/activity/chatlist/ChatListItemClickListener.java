package jp.quatenex.line.android.activity.chatlist;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;

/**
 * A tap on a chat row opens that chat.
 */
final class ChatListItemClickListener implements AdapterView.OnItemClickListener
{
    final ChatListActivity activity;

    ChatListItemClickListener(ChatListActivity chatlistactivity)
    {
        activity = chatlistactivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ChatListItemViewHolder holder = (ChatListItemViewHolder) view.getTag();
        if (holder == null)
            return;
        activity.startActivity(ChatHistoryActivity.createIntent(activity, ChatHistoryRequest.forChat(holder.getChatId())));
    }
}
