package jp.quatenex.line.android.activity.chatlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.FileDeleteTask;

/**
 * The talk tab: the chat list, reloaded on resume and after a chat is deleted.
 */
public class ChatListActivity extends Activity
{
    Context context;
    private ListView listView;
    private ChatListAdapter adapter;
    private ProgressDialog progressDialog;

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
        setContentView(listView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshChatList();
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
     * Deletes the chat and its files, then reloads the list.
     */
    final void deleteChat(String chatId)
    {
        progressDialog.show();
        FileDeleteTask.start(new String[] {chatId}, new ContactsRefreshListener(this));
    }
}
