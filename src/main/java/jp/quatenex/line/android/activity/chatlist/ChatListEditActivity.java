package jp.quatenex.line.android.activity.chatlist;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.CommonDialogBuilder;

/**
 * Edit mode of the chat list: tapped rows are selected, and the delete button removes them all.
 */
public class ChatListEditActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener
{
    final Set selectedChatIds = new HashSet();
    ProgressDialog progressDialog;
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // 2: the selected chats are deleted
            if (msg.what == 2)
            {
                progressDialog.dismiss();
                finish();
            }
        }
    };
    private ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new ChatListAdapter(this);
        adapter.setSelectedKeys(selectedChatIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button deleteButton = new Button(this);
        deleteButton.setText(R.string.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (!selectedChatIds.isEmpty())
                    new CommonDialogBuilder(ChatListEditActivity.this).setMessage(2131165754).setPositiveButton(R.string.delete, new DeleteSelectedListener(ChatListEditActivity.this)).setNegativeButton(2131165543, null).show();
            }
        });
        root.addView(deleteButton);
        setContentView(root);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ChatListItemViewHolder holder = (ChatListItemViewHolder) view.getTag();
        if (holder == null)
            return;
        if (!selectedChatIds.remove(holder.getChatId()))
            selectedChatIds.add(holder.getChatId());
        adapter.notifyDataSetChanged();
    }
}
