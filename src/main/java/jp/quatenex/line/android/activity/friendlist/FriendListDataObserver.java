/*
 * Keeps the friend view's header and empty view in step with the adapter each time its data
 * changes, then invalidates the view.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.database.DataSetObserver;

import java.util.Iterator;

import unnamed.CursorGroup;

final class FriendListDataObserver extends DataSetObserver
{
    final FriendListFriendView view;

    FriendListDataObserver(FriendListFriendView friendlistfriendview)
    {
        super();
        view = friendlistfriendview;
    }

    @Override
    public final void onChanged()
    {
        if(view.adapter != null)
        {
            boolean isSearching = view.adapter.isSearching();
            int cursorCount = view.adapter.getCount();
            boolean flag1;
            if(cursorCount > 0)
                flag1 = true;
            else
                flag1 = false;
            // While searching, the header is hidden and the empty view shows only when the adapter
            // has no rows.
            if(isSearching)
            {
                view.setHeaderVisible(false, false);
                if(flag1)
                {
                    view.setEmptyViewVisible(false);
                } else
                {
                    view.setEmptyViewVisible(true);
                }
            } else
            {
                // Adds up the counts of every group except group 0.
                int newBadge = 0;
                Iterator iterator = view.adapter.getCursorGroups().iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    CursorGroup cursorgroup = (CursorGroup)iterator.next();
                    if(cursorgroup.getGroupId() != 0)
                        newBadge += cursorgroup.getCount();
                } while(true);
                // If other groups have rows, the empty view is hidden and the header gets (true,
                // true). If only the adapter count is positive, the empty view is hidden and the
                // header gets (true, false). With no rows at all, the empty view shows and the
                // header gets (true, true).
                if(newBadge > 0)
                {
                    view.setEmptyViewVisible(false);
                    view.setHeaderVisible(true, true);
                } else
                if(flag1)
                {
                    view.setEmptyViewVisible(false);
                    view.setHeaderVisible(true, false);
                } else
                {
                    view.setEmptyViewVisible(true);
                    view.setHeaderVisible(true, true);
                }
            }
        }
        // The view is invalidated even when no adapter is set.
        view.invalidate();
    }
}
