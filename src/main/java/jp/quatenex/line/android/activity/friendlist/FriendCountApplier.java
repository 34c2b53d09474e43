/*
 * Runs on the list's UI thread after a count. It refreshes the friend list view and the header,
 * then hands the friend count to the shared MainHeaderController.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.activity.main.MainHeaderController;

final class FriendCountApplier
    implements Runnable
{
    final int count;
    final FriendCountUpdater parent;

    FriendCountApplier(FriendCountUpdater friendcountupdater, int i)
    {
        parent = friendcountupdater;
        count = i;
    }

    @Override
    public final void run()
    {
        parent.activity.friendListView.refresh();
        parent.activity.refreshHeader();
        MainHeaderController.getInstance().setFriendCount(count);
    }
}
