package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.line.android.customview.friend.FriendRowView;

import unnamed.BuddyInfo;
import unnamed.UserSearchResult;

/**
 * A friend-list row: either a section title (with count and expanded state), a friend row, or a
 * loading / retry row of the paged search.
 */
public class FriendListRowView extends LinearLayout
{
    OnRowActionListener actionListener;
    private final View titleLayout;
    private final TextView titleView;
    private final FriendRowView contentView;
    private final View loadingView;
    private final TextView retryView;
    private final View blockButton;

    public FriendListRowView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.friend_list_row_view, this, true);
        titleLayout = findViewById(R.id.friend_list_row_title_layout);
        titleView = (TextView) findViewById(R.id.friend_list_row_title);
        loadingView = findViewById(R.id.friend_list_row_loading);
        retryView = (TextView) findViewById(R.id.friend_list_row_retry);
        contentView = new FriendRowView(context);
        addView(contentView);
        blockButton = contentView.getRedButtonView();
        clear();
    }

    public final void clear()
    {
        titleLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    public final View getContentView()
    {
        return contentView;
    }

    public final void setOnTitleClickListener(View.OnClickListener listener)
    {
        titleLayout.setOnClickListener(listener);
    }

    public final void setOnBlockOrLeaveButtonClickListener(OnRowActionListener listener)
    {
        actionListener = listener;
    }

    public final void setTitle(String title, Boolean expanded)
    {
        clear();
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setSelected(expanded != null && expanded.booleanValue());
    }

    public final void setMineTitle(String title, boolean expanded)
    {
        setTitle(title, Boolean.valueOf(expanded));
    }

    public final void setBlockedTitle(int count, Boolean expanded)
    {
        setTitle(getContext().getString(R.string.friends_section_blocked, count), expanded);
    }

    public final void setHiddenTitle(int count, Boolean expanded)
    {
        setTitle(getContext().getString(R.string.friends_section_hidden, count), expanded);
    }

    public final void setFriendsTitle(int count, Boolean expanded)
    {
        setTitle(getContext().getString(R.string.friends_section_friends, count), expanded);
    }

    public final void setSearchResultTitle()
    {
        setTitle(getContext().getString(R.string.friends_section_search_result), null);
    }

    public final void bindHeader(int count, Boolean expanded)
    {
        setFriendsTitle(count, expanded);
    }

    public final void bindSearchHeader()
    {
        setSearchResultTitle();
    }

    public final void bind(Cursor cursor, FriendRowData data, boolean blocked, boolean inactive, int displayMode)
    {
        clear();
        contentView.setVisibility(View.VISIBLE);
        contentView.bind(cursor, data);
        contentView.setEnabled(!inactive);
        String memberId = contentView.getMemberId();
        contentView.setRedButtonVisibility(blocked ? View.VISIBLE : View.GONE);
        if (blocked)
        {
            contentView.setRedButtonLabel(R.string.friends_unblock);
            blockButton.setOnClickListener(new RowClickListener(this, memberId));
        }
    }

    public final void bindFriend(Cursor cursor, FriendRowData data, boolean blocked, boolean inactive, int displayMode)
    {
        bind(cursor, data, blocked, inactive, displayMode);
    }

    public final void bindContact(Cursor cursor, FriendRowData data, boolean isNewFriend, boolean blocked, int displayMode)
    {
        bind(cursor, data, blocked, false, displayMode);
    }

    public final void bindBuddyDirectory(int count)
    {
        setTitle(getContext().getString(R.string.friends_buddy_directory, count), null);
    }

    public final void bindBuddy(BuddyInfo buddy, int displayMode)
    {
        bindUser(buddy.displayName, buddy.statusMessage);
    }

    public final void bindSearchResult(UserSearchResult result, int displayMode)
    {
        bindUser(result.displayName, result.statusMessage);
    }

    private void bindUser(String name, String status)
    {
        clear();
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(status == null ? name : name + "\n" + status);
    }

    public final void showLoading()
    {
        clear();
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void bindLoading()
    {
        showLoading();
    }

    public final void showRetry(Object value, View.OnClickListener listener)
    {
        clear();
        retryView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(listener);
    }

    public final void bindError(Object value, View.OnClickListener listener)
    {
        showRetry(value, listener);
    }
}
