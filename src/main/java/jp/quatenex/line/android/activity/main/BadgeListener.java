package jp.quatenex.line.android.activity.main;

import java.util.List;

import unnamed.AbstractOperationListener;
import unnamed.Operation;
import unnamed.OperationType;

final class BadgeListener extends AbstractOperationListener
{
    final MainTabController controller;

    BadgeListener ( final MainTabController controller, OperationType... operationTypes )
    {
        super(operationTypes);
        this.controller = controller;
    }

    /**
     * Each badge gets at most one update per batch, however many operations match.
     */
    @Override
    public final void onReceived(List operations)
    {
        boolean moreChanged = false;
        boolean talkChanged = false;
        boolean friendsChanged = false;
        for (Operation operation : (List<Operation>)operations)
        {
            OperationType type;
            if (operation != null)
                type = operation.type;
            else
                type = null;
            // Null operations and operations without a type are skipped.
            if (type == null)
                continue;
            if ((!friendsChanged) && (MainTabController.friendsBadgeTypes.contains(type)))
                friendsChanged = true;
            if ((!talkChanged) && (MainTabController.talkBadgeTypes.contains(type)))
                talkChanged = true;
            if ((!moreChanged) && (MainTabController.moreBadgeTypes.contains(type)))
                moreChanged = true;
            // Stops early once all three badges are known to need an update.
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
