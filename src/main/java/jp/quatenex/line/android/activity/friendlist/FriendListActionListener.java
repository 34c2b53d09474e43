/*
 * Callbacks that the friend list's click listeners call for the mine row, a search result friend,
 * the directory row and member rows.
 */
package jp.quatenex.line.android.activity.friendlist;

import unnamed.BuddyInfo;

public interface FriendListActionListener extends OnRowActionListener
{
    public abstract void onMineClicked();

    public abstract void onFriendClicked(BuddyInfo friend);

    public abstract void onMemberClicked(String s);

    public abstract void onBuddyDirectoryClicked();

    public abstract void onMemberLongClicked(String s);
}
