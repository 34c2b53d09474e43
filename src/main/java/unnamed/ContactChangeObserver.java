/*
 * Batched listener that refreshes the blocked-users list whenever a batch of events arrives,
 * unless the hosting activity is finishing. The batch contents are ignored, and any batch triggers
 * a full reload.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

final class ContactChangeObserver extends HandlerBatchingListener
{
    final BlockedUsersFragment fragment;

    ContactChangeObserver(BlockedUsersFragment paramBlockedUsersFragment, Handler paramHandler, BadgeItemKey... paramArrayOfBadgeItemKey)
    {
        super(paramHandler, paramArrayOfBadgeItemKey);
        this.fragment = paramBlockedUsersFragment;
    }

    @Override
    public final void dispatchBatch(List paramList)
    {
        if (!this.fragment.activity.isFinishing())
            this.fragment.refreshList();
    }
}
