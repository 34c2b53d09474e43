package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.util.KeyboardUtils;

public class FriendListFriendView extends LinearLayout
{
    final ListView listView;
    final FriendListAdapter adapter;
    FriendListActionListener actionListener;
    private final EditText searchInput;
    private final View headerView;
    private final View emptyView;

    public FriendListFriendView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.friend_list_friend_view, this, true);
        listView = (ListView) findViewById(R.id.friend_list);
        headerView = findViewById(R.id.friend_list_header);
        emptyView = findViewById(R.id.friend_list_empty);
        searchInput = (EditText) findViewById(R.id.friend_list_search);
        adapter = new FriendListAdapter(context);
        adapter.registerDataSetObserver(new FriendListDataObserver(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendListItemClickListener(this));
        listView.setOnItemLongClickListener(new FriendListItemLongClickListener(this));
        listView.setOnScrollListener(new FriendListScrollListener(this));
        final FriendListSearchListener searchListener = new FriendListSearchListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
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
        findViewById(R.id.friend_list_menu).setOnClickListener(new FriendListMenuClickListener(this));
        findViewById(R.id.friend_list_invite).setOnClickListener(new FriendListInviteClickListener(this));
    }

    public final void setActionListener(FriendListActionListener listener)
    {
        actionListener = listener;
    }

    public final void refresh()
    {
        adapter.refresh(false);
    }

    final void hideKeyboard()
    {
        KeyboardUtils.hideKeyboardFromView(getContext(), searchInput);
    }

    final void setHeaderVisible(boolean visible, boolean animate)
    {
        headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void setEmptyViewVisible(boolean visible)
    {
        // A search without a match shows the search lists' no-result text, not the no-friends text.
        ((TextView) emptyView).setText(adapter.isSearching() ? R.string.string_7f0703bc : R.string.friends_list_empty);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void scrollToTop()
    {
        listView.setSelectionFromTop(0, 0);
    }
}
