/*
 * Syncs friends into the writable main database, then counts them and posts the count to the
 * content view for FriendCountApplier.
 */
package jp.quatenex.line.android.activity.friendlist;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ChatNotifier;

final class FriendCountUpdater
    implements Runnable
{
    final FriendListActivity activity;

    FriendCountUpdater(FriendListActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void run()
    {
        try
        {
            ChatNotifier.syncFriends(DatabaseManager.getWritableDatabase(DbType.MAIN));
            return;
        } catch(Exception e)
        {
            return;
        } finally 
        {
            // The finally block runs after either return, so the count is posted even when syncing
            // throws.
            int count = ChatNotifier.countFriends(DatabaseManager.getDatabase(DbType.MAIN));
            activity.contentView.post(new FriendCountApplier(this, count));
        }
    }
}
