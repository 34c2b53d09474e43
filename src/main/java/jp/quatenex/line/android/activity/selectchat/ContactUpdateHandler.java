/*
 * Sorts a batch of contact notifications into two lists, user IDs to drop from the selector and
 * user IDs whose profiles changed, and hands both to the activity in a single call. The handler
 * and item keys go straight to the batching base class.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.BlockContactOperation;
import unnamed.HandlerBatchingListener;
import unnamed.UnregisterUserHandler;

/**
 * ブロック、登録解除、プロフィール更新の通知をまとめて処理する.
 */
final class ContactUpdateHandler extends HandlerBatchingListener {

    final SelectChatInnerActivity activity;

    ContactUpdateHandler(final SelectChatInnerActivity activity, final Handler handler, final BadgeItemKey... itemKeys) {
        super(handler, itemKeys);
        this.activity = activity;
    }

    @Override
    public final void dispatchBatch(final List items) {
        // A batch that arrives while the activity is finishing is discarded, so no list update
        // reaches a closing screen.
        if (!this.activity.isFinishing()) {
            List blocks = new ArrayList();
            List profiles = new ArrayList();
            for (BadgeItem item : (List<BadgeItem>) items) {
                if (item.type == BadgeItemKey.BLOCK_CONTACT) {
                    blocks.add(BlockContactOperation.extractMid(item));
                } else if (item.type == BadgeItemKey.NOTIFIED_UNREGISTER_USER) {
                    // Unregistered users go into the same list as blocked ones, so the activity
                    // treats both as removals; item types other than these three are ignored.
                    blocks.add(UnregisterUserHandler.extractMid(item));
                } else if (item.type == BadgeItemKey.NOTIFIED_UPDATE_PROFILE) {
                    profiles.add(item.param1);
                }
            }
            this.activity.onContactsChanged(blocks, profiles);
        }
    }
}
