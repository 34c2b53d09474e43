/*
 * Appends a loaded list to the pager's items at the given position and then notifies the adapter
 * so the new rows appear. Being a Runnable, it can be posted to the thread that owns the views.
 */
package jp.quatenex.line.android.activity.friendlist;

import java.util.List;

final class UpdateListRunnable
        implements Runnable
{
    final FriendSearchPager owner;
    final List list;
    final int position;

    UpdateListRunnable(FriendSearchPager owner, List list, int position)
    {
        this.owner = owner;
        this.list = list;
        this.position = position;
    }

    @Override
    public final void run()
    {
        owner.appendItems(list, position);
        owner.adapter.notifyDataSetChanged();
    }
}
