/*
 * Builds a chat's context menu and runs the chosen action. addItem appends a string resource id
 * and its text to two parallel lists, so getItemLabels gives the dialog labels in the same order
 * and onClick maps the clicked position back to its id. One id opens a delete confirmation wired
 * to DeleteChatListener, one opens the chat's history, and one shows a yes/no dialog wired to
 * LeaveChatListener. Any other id does nothing.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.CommonDialogBuilder;

final class ChatMenuListener
    implements android.content.DialogInterface.OnClickListener
{
    private ChatListActivity activity;
    private List actionIds;
    private ChatListItemViewHolder item;
    private List labels;

    ChatMenuListener(ChatListActivity chatlistactivity, ChatListItemViewHolder chatlistitemviewholder)
    {
        activity = chatlistactivity;
        item = chatlistitemviewholder;
        actionIds = new ArrayList();
        labels = new ArrayList();
    }

    /**
     * Call this before getItemLabels builds the dialog; items added later are not in that label
     * array.
     */
    final void addItem(int i)
    {
        CharSequence charsequence = activity.getText(i);
        actionIds.add(Integer.valueOf(i));
        labels.add(charsequence);
    }

    final CharSequence[] getItemLabels()
    {
        return (CharSequence[])labels.toArray(new CharSequence[labels.size()]);
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Position i indexes both lists; for example, after addItem(a) then addItem(b), clicking
        // position 1 runs b.
        int j = ((Integer)actionIds.get(i)).intValue();
        // The chat id is read from the holder at click time.
        String s = item.chatId;
        switch (j)
        {
        case 2131165756:
        {
            ChatListActivity chatlistactivity = activity;
            (new CommonDialogBuilder(chatlistactivity.context)).setMessage(chatlistactivity.getString(2131165754)).setPositiveButton(2131165756, new DeleteChatListener(chatlistactivity, s)).setNegativeButton(2131165543, null).show();
            break;
        }
        case 2131165770:
        {
            ChatHistoryRequest chathistoryrequest = ChatHistoryRequest.forChat(s);
            activity.startActivity(ChatHistoryActivity.createIntent(activity, chathistoryrequest));
            break;
        }
        case 2131165843:
        {
            ChatListActivity chatlistactivity1 = activity;
            CommonDialogs.showYesNoDialog(chatlistactivity1.context, chatlistactivity1.getString(2131165749), chatlistactivity1.getString(2131165748), new LeaveChatListener(chatlistactivity1, s));
            break;
        }
        default:
            break;
        }
    }
}
