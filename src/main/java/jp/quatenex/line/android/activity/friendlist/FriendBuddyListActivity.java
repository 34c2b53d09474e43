package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.view.header.Header;

import unnamed.AdapterItem;
import unnamed.ChatNotifier;
import unnamed.AsyncOperationCallback;

public class FriendBuddyListActivity extends CommonBaseActivity
{
    final Handler handler = new Handler();
    Context context;
    Header headerView;
    FriendBuddyListAdapter adapter;
    AsyncOperationCallback callback;
    ProfileDialog profileDialog;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.friend_buddy_list);
        headerView = (Header) findViewById(R.id.friend_buddy_header);
        headerView.setTitle(R.string.friends_buddy_list);
        adapter = new FriendBuddyListAdapter(this);
        callback = new BuddyListLoadCallback(this, handler);
        ListView listView = (ListView) findViewById(R.id.friend_buddy_list);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new BuddyLongClickListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AdapterItem item = adapter.getCursorItem(position);
                if (item != null && item.getCursor() != null)
                {
                    showProfile(ChatNotifier.getInstance().getContactId(item.getCursor()));
                }
            }
        });
        final SearchQueryListener searchListener = new SearchQueryListener(this);
        ((EditText) findViewById(R.id.friend_buddy_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                searchListener.onTextResult(s.toString());
            }
        });
        refreshViews();
    }

    final void showProfile(String mid)
    {
        if (profileDialog != null && profileDialog.isShowing())
        {
            profileDialog.dismiss();
        }
        profileDialog = ProfileDialog.create(this, mid);
        profileDialog.setCallbacks(new ProfileDialogRefreshListener(this));
        profileDialog.show();
    }

    final void refreshViews()
    {
        adapter.refresh();
        new BuddyCountTask(this).execute();
    }

    final void onBuddyListLoaded()
    {
        new BuddyCountTask(this).execute();
    }

    @Override
    protected void onDestroy()
    {
        if (profileDialog != null && profileDialog.isShowing())
        {
            profileDialog.dismiss();
        }
        profileDialog = null;
        super.onDestroy();
    }
}
