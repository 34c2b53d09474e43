/*
 * Long presses act only on plain member rows, meaning rows that are not disabled, hold no friend,
 * and are neither the directory row nor the mine row.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;
import android.widget.AdapterView;

final class FriendListItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final FriendListFriendView view;

    FriendListItemLongClickListener(FriendListFriendView friendlistfriendview)
    {
        view = friendlistfriendview;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view1, int position, long l)
    {
        boolean flag = false;
        if(view.actionListener != null && view.adapter != null)
        {
            FriendListItem item = view.adapter.findItem(position - view.listView.getHeaderViewsCount());
            if(item != null && !item.isDisabled() && !item.hasFriend() && !item.isBuddyDirectory() && !item.isMine())
            {
                view.actionListener.onMemberLongClicked(item.getMemberId());
                flag = true;
            }
        }
        // Returns true only when the listener was called, so other long presses are not consumed.
        return flag;
    }
}
