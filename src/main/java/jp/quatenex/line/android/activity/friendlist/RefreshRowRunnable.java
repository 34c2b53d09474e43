/*
 * Inserts the pager's error item at the given position and then notifies the adapter so the list
 * redraws. The insert must come first so the redraw includes it.
 */
package jp.quatenex.line.android.activity.friendlist;

final class RefreshRowRunnable
        implements Runnable
{
    final FriendSearchPager owner;
    final int position;

    RefreshRowRunnable(FriendSearchPager owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run()
    {
        owner.appendErrorItem(position);
        owner.adapter.notifyDataSetChanged();
    }
}
