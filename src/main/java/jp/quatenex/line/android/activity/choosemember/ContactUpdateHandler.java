/*
 * Takes batched change notifications for the badge keys it was built with and refreshes the
 * choose-member screen. Each batch reloads the member adapter unless the activity is finishing. It
 * then scans the items up to the first block, unregister, contact-update or profile-update item.
 * If one is found, onProfilesUpdated receives a list that holds that item's param1 only for a
 * profile update and is empty otherwise.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BadgeItemKey;
import unnamed.HandlerBatchingListener;
import unnamed.BadgeItem;

final class ContactUpdateHandler extends HandlerBatchingListener
{
    final ChooseMemberActivity activity;

    ContactUpdateHandler(ChooseMemberActivity chooseMemberActivity, Handler handler, BadgeItemKey... badgeItemKeys)
    {
        super(handler, badgeItemKeys);
        activity = chooseMemberActivity;
    }

    @Override
    public final void dispatchBatch(List list)
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.memberAdapter.reload();
        ArrayList arraylist = new ArrayList();
        Iterator iterator = list.iterator();
        boolean flag = false;
        do
        {
            if (!iterator.hasNext())
            {
                // A batch with none of the four types ends here without calling onProfilesUpdated.
                return;
            }
            BadgeItem operation = (BadgeItem)iterator.next();
            switch (operation.type)
            {
            default:
                break;

            case BLOCK_CONTACT:
            case NOTIFIED_UNREGISTER_USER:
            case UPDATE_CONTACT:
                flag = true;
                break;

            case NOTIFIED_UPDATE_PROFILE:
                arraylist.add(operation.param1);
                flag = true;
                break;
            }
        } while (!flag);
        activity.onProfilesUpdated(arraylist);
    }
}
