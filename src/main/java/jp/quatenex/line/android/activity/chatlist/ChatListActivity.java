package jp.quatenex.line.android.activity.chatlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.AsyncTaskRunner;
import unnamed.BadgeItemKey;
import unnamed.CommonDialogBuilder;
import unnamed.FileDeleteTask;
import unnamed.HandlerBatchingListener;
import unnamed.OperationQueueManager;
import unnamed.SendChatRemovedEvent;

/**
 * The talk tab: the chat list, reloaded on resume, on received operations while in front, and after a chat is deleted.
 */
public class ChatListActivity extends CommonBaseActivity
{
    Context context;
    private ListView listView;
    private ChatListAdapter adapter;
    private ProgressDialog progressDialog;
    private final Handler handler = new Handler();
    private final HandlerBatchingListener receiveListener = new HandlerBatchingListener(handler) {
        @Override
        public void dispatchBatch(List list)
        {
            refreshChatList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        listView = new ListView(this);
        adapter = new ChatListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new ChatListItemClickListener(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
            {
                return showChatMenu((ChatListItemViewHolder) view.getTag());
            }
        });
        setContentView(listView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        OperationQueueManager.getInstance().addListener(receiveListener, BadgeItemKey.RECEIVE_MESSAGE,
                BadgeItemKey.LEAVE_GROUP, BadgeItemKey.LEAVE_ROOM, BadgeItemKey.SEND_CHAT_CHECKED, BadgeItemKey.SEND_CHAT_REMOVED);
        refreshChatList();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(receiveListener);
    }

    final void dismissProgress()
    {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    final void refreshChatList()
    {
        adapter.reload();
    }

    final void refreshViews()
    {
        adapter.resetSelections(listView);
        adapter.notifyDataSetChanged();
    }

    /**
     * A long press on a row: its menu opens, deletes or leaves the chat.
     */
    final boolean showChatMenu(ChatListItemViewHolder holder)
    {
        if (holder == null)
            return false;
        ChatMenuListener menu = new ChatMenuListener(this, holder);
        menu.addItem(2131165770);
        menu.addItem(2131165756);
        menu.addItem(2131165843);
        new CommonDialogBuilder(context).setItems(menu.getItemLabels(), menu).show();
        return true;
    }

    /**
     * Leaves the chat: the server is told, the chat is deleted here, then the list reloads.
     */
    final void leaveChat(String chatId)
    {
        progressDialog.show();
        AsyncTaskRunner.getInstance().execute(new SendChatRemovedEvent(chatId, new ChatListSyncCallback(this, handler)));
    }

    /**
     * Deletes the chat and its files, then reloads the list.
     */
    final void deleteChat(String chatId)
    {
        progressDialog.show();
        FileDeleteTask.start(new String[] {chatId}, new ContactsRefreshListener(this));
    }
}
