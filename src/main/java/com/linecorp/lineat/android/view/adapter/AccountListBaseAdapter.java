/*
 * Base list adapter that loads accounts from a cursor, lets subclasses filter them, and binds each
 * row through an AccountViewHolder the subclass supplies. loadFromCursor rebuilds the list, calls
 * filterAccounts and then notifyDataSetChanged, which marks the cached count stale for the next
 * getCount. getView sets the text at once but routes the profile image through a Handler on the
 * main looper. The image loads right away unless the scroll state is 2 (AbsListView's fling
 * state); in that case a delayed message goes out, and handleMessage turns it into
 * bindProfileImage.
 */
package com.linecorp.lineat.android.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCursor;
import unnamed.AccountTable;

public abstract class AccountListBaseAdapter extends BaseAdapter implements Handler.Callback {
    protected AccountSelectListener selectListener;
    protected AccountListObserver observer;
    protected final LayoutInflater inflater;
    protected int thumbnailSize;
    private final ScrollStateProvider scrollStateProvider;
    private final WeakReference<Context> contextRef;
    private final AccountInformation placeholder;
    private final List<AccountInformation> accounts;
    private final Handler handler;
    /**
     * Both notify methods set this flag, so getCount recounts the list once after each data
     * change.
     */
    private boolean dataStale;
    private int cachedCount;

    protected AccountListBaseAdapter(final Context context, final ScrollStateProvider scrollStateProvider, final int thumbnailSize) {
        this.dataStale = true;
        this.cachedCount = 0;
        this.thumbnailSize = thumbnailSize;
        this.contextRef = new WeakReference<Context>(context);
        this.scrollStateProvider = scrollStateProvider;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        this.handler = new Handler(Looper.getMainLooper(), (Handler.Callback)this);
        this.placeholder = new AccountInformation();
        this.accounts = new ArrayList<AccountInformation>();
    }

    @Override
    public int getCount() {
        if (this.dataStale) {
            this.cachedCount = 0 + this.accounts.size();
            this.dataStale = false;
        }
        return this.cachedCount;
    }

    @Override
    public Object getItem(final int position) {
        // Out-of-range positions get the shared placeholder, whose mid is empty, so a click on
        // such a row selects nothing.
        return (position >= 0 && position < this.accounts.size()) ? this.accounts.get(position) : this.placeholder;
    }

    @Override
    public long getItemId(final int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View itemView, final ViewGroup parent) {
        AccountViewHolder holder = this.getViewHolder(itemView);
        if (itemView == null) {
            itemView = this.inflater.inflate(2130903690, parent, false);
            holder = this.createViewHolder(itemView);
        }
        assert holder != null;
        holder.updateFrom((AccountInformation)this.getItem(position));
        holder.bindAccountName();
        holder.bindRole();
        holder.bindBadge();
        // Only a row whose image is not loaded, or whose url or ctime changed, starts a load, so
        // rebinding an unchanged row keeps its image.
        if (holder.needsUpdate()) {
            holder.clearProfileImage();
            // Drops any load still queued for this holder, so a recycled row has at most one
            // pending load.
            this.handler.removeMessages(1, (Object)holder);
            final Message msg = this.handler.obtainMessage(1, (Object)holder);
            // When the provider reports state 2, the load waits 600 ms, and a holder rebound
            // within that time cancels it through removeMessages. Otherwise the message is handled
            // at once and then recycled, because it was never queued.
            final boolean shouldLoadImmediately = this.scrollStateProvider.getScrollState() != 2;
            if (shouldLoadImmediately) {
                this.handler.dispatchMessage(msg);
                msg.recycle();
            }
            else {
                this.handler.sendMessageDelayed(msg, 600L);
            }
        }
        return itemView;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                // Binds the image of whatever account the holder shows when the message runs, then
                // clears the message's reference to the holder.
                if (msg.obj != null && msg.obj instanceof AccountViewHolder) {
                    final AccountViewHolder holder = (AccountViewHolder)msg.obj;
                    holder.bindProfileImage();
                    msg.obj = null;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public final void setSelectListener(final AccountSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The cursor must not be null. Each row becomes a new AccountInformation; an empty cursor
     * leaves the list empty but still runs the filter and the notify.
     */
    public final void loadFromCursor(final AccountCursor cursor) {
        this.accounts.clear();
        if (cursor.moveToFirst()) {
            do {
                final AccountInformation account = new AccountInformation();
                ((StringBuilder)account.mid).setLength(0);
                ((StringBuilder)account.mid).append(AccountTable.MID.getString(cursor));
                ((StringBuilder)account.name).setLength(0);
                ((StringBuilder)account.name).append(AccountTable.DISPLAY_NAME.getString(cursor));
                account.status = cursor.getStatus();
                ((StringBuilder)account.pictureUrl).setLength(0);
                // An optional column leaves its builder empty when the cursor value is null or
                // empty.
                if (!TextUtils.isEmpty((CharSequence)cursor.getSecondaryName())) {
                    ((StringBuilder)account.pictureUrl).append(cursor.getSecondaryName());
                }
                account.pictureCtime = AccountTable.PICTURE_CTIME.getLong(cursor);
                ((StringBuilder)account.displayName).setLength(0);
                if (!TextUtils.isEmpty((CharSequence)cursor.getPrimaryName())) {
                    ((StringBuilder)account.displayName).append(cursor.getPrimaryName());
                }
                ((StringBuilder)account.statusMessage).setLength(0);
                if (!TextUtils.isEmpty((CharSequence)cursor.getDisplayName())) {
                    ((StringBuilder)account.statusMessage).append(cursor.getDisplayName());
                }
                account.badgeCount = cursor.getCountValue();
                account.accountType = null;
                account.userRole = cursor.getRole();
                this.accounts.add(account);
            } while (cursor.moveToNext());
        }
        // Filtering runs before the notify, so the count and the views only ever see the filtered
        // list.
        this.filterAccounts(this.accounts);
        this.notifyDataSetChanged();
    }

    /**
     * Hook for subclasses to remove entries in place; the base version keeps every account.
     */
    protected void filterAccounts(final List<AccountInformation> accounts) {
    }

    /**
     * Drops the listeners, the accounts and the weak context reference; it does not call
     * notifyDataSetChanged.
     */
    public final void clear() {
        this.selectListener = null;
        this.observer = null;
        this.accounts.clear();
        this.contextRef.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        this.dataStale = true;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.dataStale = true;
        super.notifyDataSetInvalidated();
    }

    protected abstract AccountViewHolder getViewHolder(final View convertView);

    protected abstract AccountViewHolder createViewHolder(final View view);
}
