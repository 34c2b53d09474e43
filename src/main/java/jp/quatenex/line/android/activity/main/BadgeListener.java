/*
 * Turns batches of queued operations into badge reloads on the main tab bar. Each batch is scanned
 * once, every operation type is matched against the controller's Friends, Talk and More type sets,
 * and each affected badge is then reloaded at most once per batch rather than once per operation.
 */
package jp.quatenex.line.android.activity.main;

import java.util.List;

import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.BatchingListener;

final class BadgeListener extends BatchingListener
{
    final MainTabController controller;

    BadgeListener ( final MainTabController controller, BadgeItemKey... operationTypes )
    {
        super(operationTypes);
        this.controller = controller;
    }

    @Override
    public final void onBatch(List operations)
    {
        boolean moreChanged = false;
        boolean talkChanged = false;
        boolean friendsChanged = false;
        // One type can mark more than one badge: for a batch of RECEIVE_MESSAGE then LEAVE_GROUP,
        // the first sets talk and the second sets friends, so only the Friends and Talk loaders
        // run.
        for (BadgeItem operation : (List<BadgeItem>)operations)
        {
            BadgeItemKey type;
            if (operation != null)
                type = operation.type;
            else
                type = null;
            if (type == null)
                continue;
            if ((!friendsChanged) && (MainTabController.friendsBadgeTypes.contains(type)))
                friendsChanged = true;
            if ((!talkChanged) && (MainTabController.talkBadgeTypes.contains(type)))
                talkChanged = true;
            if ((!moreChanged) && (MainTabController.moreBadgeTypes.contains(type)))
                moreChanged = true;
            // Once all three flags are set, later operations cannot change the outcome, so the
            // scan stops early.
            if (friendsChanged && talkChanged && moreChanged)
                break;
        }
        if (friendsChanged)
            this.controller.setFriendBadge(false);
        if (talkChanged)
            this.controller.setTalkBadge();
        if (moreChanged)
            this.controller.setMoreBadge(false);
    }
}
