/*
 * Refreshes the friend list when a batch arrives for the badge keys given at construction. The
 * batch contents are ignored, and nothing happens once the activity is finishing.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.os.Handler;

import java.util.List;

import unnamed.BadgeItemKey;
import unnamed.HandlerBatchingListener;

final class ContactsChangeListener extends HandlerBatchingListener {

    final FriendListActivity activity;

    ContactsChangeListener(FriendListActivity activity, Handler handler, BadgeItemKey... targets) {
        super(handler, targets);
        this.activity = activity;
    }

    @Override
    public final void dispatchBatch(List list) {
        if (!this.activity.isFinishing()) {
            this.activity.refreshList();
        }
    }
}
