/*
 * Turns a tap into one call on the action listener. It first subtracts the list's header views to
 * get the adapter position.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;
import android.widget.AdapterView;

final class FriendListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final FriendListFriendView view;

    FriendListItemClickListener(FriendListFriendView frienlistfriendview)
    {
        view = frienlistfriendview;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view1, int position, long id)
    {
        if(view.actionListener != null && view.adapter != null)
        {
            FriendListItem item = view.adapter.findItem(position - view.listView.getHeaderViewsCount());
            if(item != null && !item.isDisabled())
            {
                String memberId = item.getMemberId();
                // The checks run in order: mine first, then search result friends, then the
                // directory row, and any other row with an id is a plain member. Disabled title
                // rows and rows without an id are ignored.
                if(memberId != null)
                    if(item.isMine())
                        view.actionListener.onMineClicked();
                    else
                    if(item.hasFriend())
                        view.actionListener.onFriendClicked(item.getFriend());
                    else
                    if(item.isBuddyDirectory())
                        view.actionListener.onBuddyDirectoryClicked();
                    else
                        view.actionListener.onMemberClicked(memberId);
            }
        }
    }
}
