/*
 * Adapts the account list to a ListView that shows two accounts per row, with one extra cell after
 * the last account for the create button. bindCursor copies cursor rows into reusable AccountInfo
 * objects. getCount turns the account count into rows and toggles the empty view and the footer.
 * getItem hands out the pair for a row in a shared buffer, and getView binds that pair to an
 * AccountRowViewHolder. Profile images load through message 1 on the main-thread handler. They
 * load at once, or 600 ms later while the list is flinging, as tracked by onScrollStateChanged.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.linecorp.lineat.android.R;

import java.util.Arrays;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

import unnamed.AccountTable;
import unnamed.AccountCursor;

public final class AccountListAdapter extends BaseAdapter implements Handler.Callback, AbsListView.OnScrollListener
{
    private LineAtAccountListActivity activity;
    private ListView listView;

    /**
     * Main-looper handler with this adapter as its callback. Item holders post message 1 on it. It
     * is null after release.
     */
    Handler handler;

    private int itemHeight;
    /**
     * count is the number of bound accounts. rowCount is the cached row count, recomputed by
     * getCount while dirty is set.
     */
    private int count = 0, rowCount = 0;
    /**
     * Only ever grows. Slots beyond count keep older objects for reuse in later binds.
     */
    private AccountInfo[] accountInfos;
    
    private View footer;
    private boolean footerVisible = false;
    
    View emptyView;

    private Drawable addIcon;
    private Drawable secondaryIcon;
    private boolean dirty = true, enabled;

    /**
     * Shared two-slot result of getItem. Every call overwrites it, so a pair must be used before
     * the next getItem call.
     */
    private final AccountInfo[] pairBuffer = new AccountInfo[2];

    AccountSelectListener listener;

    public AccountListAdapter(LineAtAccountListActivity activity,
                              ListView listView,
                              int rowHeight)
    {
        this.activity = activity;
        this.listView = listView;
        this.itemHeight = rowHeight;

        if (this.activity != null) {

            this.handler = new Handler(Looper.getMainLooper(), this);

            this.footer = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.at_account__col_create, null);
            
            if (this.listView != null) {
                // The footer is attached once and starts hidden. getCount shows it once there are
                // at least two accounts.
                this.listView.addFooterView(this.footer);
                this.footer.setVisibility(View.GONE);
                this.listView.setOnScrollListener(this);
            }
            
            // The empty view is looked up in the activity's layout, not in the list, and it starts
            // hidden.
            this.emptyView  = this.activity.findViewById(R.id.at_account_empty);
            
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.GONE);
            }
        }

        this.enabled = true;
        
        notifyDataSetChanged();
    }

    final void bindCursor(AccountCursor cursor)
    {
        // count comes straight from the cursor, but it is reset to 0 below when moveToFirst fails.
        this.count = cursor.getCount();

        int length = count;

        // Example: a 3-slot array with a 5-row cursor becomes a 5-slot array holding the three old
        // objects, and the old array is then cleared.
        if (this.accountInfos == null || this.accountInfos.length < length) {
            AccountInfo[] tmpAccountInfos = new AccountInfo[length];
            if (this.accountInfos != null) {
                System.arraycopy(this.accountInfos, 0, tmpAccountInfos, 0, this.accountInfos.length);
                Arrays.fill(this.accountInfos, null);
            }
            this.accountInfos = tmpAccountInfos;
        }

        if (cursor.moveToFirst()) {
            int i = 0;

            while (i < this.count) {
                AccountInfo accountInfo = this.accountInfos[i];

                // Reached only for slots never filled before. Existing objects are overwritten in
                // place.
                if (accountInfo == null) {
                    accountInfo = new AccountInfo();
                }

                accountInfo.mid.setLength(0);
                accountInfo.mid.append(AccountTable.MID.getString(cursor));

                accountInfo.name.setLength(0);
                accountInfo.name.append(AccountTable.DISPLAY_NAME.getString(cursor));

                accountInfo.userIsOwner = AccountTable.USER_IS_OWNER.getBoolean(cursor);
                accountInfo.status = cursor.getStatus();

                accountInfo.pictureUrl.setLength(0);

                // A null or empty URL leaves pictureUrl empty, which makes the item hide its
                // thumbnail.
                if (!TextUtils.isEmpty(cursor.getPictureUrl())) {
                    accountInfo.pictureUrl.append(cursor.getPictureUrl());
                }

                accountInfo.pictureCtime = AccountTable.PICTURE_CTIME.getLong(cursor);

                this.accountInfos[i] = accountInfo;

                ++i;

                cursor.moveToNext();
            }
        }
        else {
            this.count = 0;
        }

        // Marks the cached row count stale, so the next getCount recomputes it along with the
        // empty-view and footer visibility.
        this.dirty = true;

        notifyDataSetChanged();
    }

    /**
     * Drops the references to the activity, list, data, footer, icons and handler, and detaches
     * the scroll listener.
     */
    final void release()
    {
        activity = null;

        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }

        accountInfos = null;

        footer = null;
        addIcon = null;
        secondaryIcon = null;
        handler = null;
    }
    
    /**
     * Changes visibility only when it differs from the current value, and ignores a null view.
     */
    private static void setVisibilitySafe(View view, int visibility)
    {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Returns the ownership icon for true and the other icon for false. Each is loaded once and
     * cached. Without an activity and with no cached icon, it returns null.
     */
    final Drawable getIcon(boolean add)
    {
        Drawable icon = null;

        if (add) {
            if (addIcon != null) {
                icon = addIcon;
            }
            else {
                if (activity != null) {
                    addIcon = activity.getResources().getDrawable(R.drawable.at_default_icon_ownership);
                }
                icon = addIcon;
            }
        }
        else {
            if (secondaryIcon != null) {
                icon = secondaryIcon;
            }
            else {
                if (activity != null) {
                    secondaryIcon = activity.getResources().getDrawable(R.drawable.at_btn_addfriend_unapproved);
                }
                icon = secondaryIcon;
            }
        }

        return icon;
    }

    @Override
    public final int getCount()
    {
        if (dirty) {

            // Two accounts per row, plus one slot for the create button
            this.rowCount = count + 1;
            // Rows are ceil((count + 1) / 2). Count 3 gives 4 slots and 2 rows, count 2 gives 3
            // slots and also 2 rows, and count 0 gives 1 row.
            this.rowCount = (rowCount >>> 1) + (rowCount & 1);

            // rowCount exceeds 1 only when count is 2 or more. With 0 or 1 account the empty view
            // shows and the footer hides.
            if (this.rowCount > 1) {
                setVisibilitySafe(this.emptyView, View.GONE);
                setVisibilitySafe(this.footer, View.VISIBLE);
            }
            else {
                setVisibilitySafe(this.emptyView, View.VISIBLE);
                setVisibilitySafe(this.footer, View.GONE);
            }

            // footerVisible is reset on each recompute. While it is false, getItem returns a pair
            // for every position.
            footerVisible = false;

            dirty = false;
        }

        return rowCount + ((footerVisible) ? 1 : 0);
    }

    @Override
    public final Object getItem(int position)
    {
        AccountInfo[] pair = null;

        // Example with count 3: position 0 gives accounts 0 and 1, and position 1 gives account 2
        // and null. getView shows the latter as that account plus the create placeholder.
        if (!footerVisible || (position <= 0)) {
            pair = pairBuffer;

            int start = position * pair.length;

            for (int i = 0; i < pair.length; ++i) {
                if ((start + i) < count) {
                    pair[i] = this.accountInfos[start + i];
                }
                else {
                    pair[i] = null;
                }
            }
        }

        return pair;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AccountRowViewHolder viewHolder;
        View view = null;

        // A new row gets its height from itemHeight, reusing the inflated root's layout params
        // when it has them.
        if (convertView == null) {
            Context context = parent.getContext();
            viewHolder = new AccountRowViewHolder(this, context, parent);

            int rowHeight = this.itemHeight;
            if (viewHolder.root != null) {
                ViewGroup.LayoutParams layoutParams = viewHolder.root.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
                }
                else {
                    layoutParams.height = rowHeight;
                }
                viewHolder.root.setLayoutParams(layoutParams);
            }

            // A fresh row starts as a placeholder with column 0 in item mode. The binding below
            // sets its final state.
            viewHolder.setState(AccountRowViewHolder.STATE_PLACEHOLDER);
            viewHolder.columns[0].setMode(AccountListAdapter.VIEW_ITEM);
            view = viewHolder.root;
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (AccountRowViewHolder) view.getTag();
        }

        // Recycled rows carry their holder in the view tag set above.
        AccountInfo[] pair = (AccountInfo[]) getItem(position);

        // getItem returns null only while footerVisible is set and position is above 0.
        if (pair == null) {
            viewHolder.setState(AccountRowViewHolder.STATE_NONE);
        }
        else {
            AccountInfo account0 = pair[0], account1 = pair[1];

            // Both accounts present: both columns show items.
            if ((account0 != null) && (account1 != null)) {
                viewHolder.setState(AccountRowViewHolder.STATE_FILLED);
                viewHolder.columns[0].setMode(AccountListAdapter.VIEW_ITEM)
                        .getView(account0);
                viewHolder.columns[1].setMode(AccountListAdapter.VIEW_ITEM)
                        .getView(account1);
            }
            else if ((account0 != null) && (account1 == null)) {
                // One account: the right column becomes the create placeholder, enabled according
                // to enabled.
                viewHolder.setState(AccountRowViewHolder.STATE_FILLED);
                viewHolder.columns[0].setMode(AccountListAdapter.VIEW_ITEM)
                        .getView(account0);
                viewHolder.columns[1].setMode(AccountListAdapter.VIEW_PLACEHOLDER)
                        .getView(account1).setEnabled(this.enabled);
            }
            else if ((account0 == null) && (account1 == null)) {
                // No account in this row, which happens when count is even: only the left column
                // is shown, as the placeholder.
                viewHolder.setState(AccountRowViewHolder.STATE_PLACEHOLDER);
                viewHolder.columns[0].setMode(AccountListAdapter.VIEW_PLACEHOLDER)
                        .getView(account0).setEnabled(this.enabled);
            }
        }

        return view;
    }

    /**
     * Starts idle, and onScrollStateChanged keeps it current for isScrollIdle.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        boolean handled = true;

        switch (msg.what) {
        // Loads the profile image of an account item
        case 1:
            // obj is the AccountItemViewHolder that asked. Its currentInfo is read now, so a
            // delayed message loads whichever account the holder shows when the message runs.
            if (msg.obj != null) {
                if (msg.obj instanceof AccountItemViewHolder) {
                    AccountItemViewHolder itemHolder = (AccountItemViewHolder) msg.obj;
                    ThumbImageView thumb = itemHolder.thumb;

                   	AccountInfo account = itemHolder.currentInfo;
                    
                    thumb.setProfileImage(account.mid.toString() + "-ctime@" + account.pictureCtime, account.pictureUrl.toString(), "yes",
                                             jp.quatenex.line.android.customview.thumbnail.ThumbType.ACCOUNT_LIST, true);
                    // Clearing obj drops the message's reference to the holder.
                    msg.obj = null;
                }
            }
            break;

        default:
            handled = false;
        }
        return handled;
    }
    
    final boolean isScrollIdle()
    {
        // Only a fling counts as busy, so touch scrolling still loads images at once.
        return (this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }

    static final int VIEW_ITEM = 0;
    static final int VIEW_PLACEHOLDER = 1;
}
