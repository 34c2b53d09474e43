/*
 * Describes one tapped list row as built by FriendListAdapter.findItem: a member id or section
 * label, whether it is a title row, and any search result friend.
 */
package jp.quatenex.line.android.activity.friendlist;

import unnamed.BuddyInfo;

public final class FriendListItem
{
    private String memberId;
    private boolean disabled;
    private boolean pinned;
    private BuddyInfo friend;

    FriendListItem(String s, boolean flag, BuddyInfo friend1)
    {
        memberId = s;
        disabled = flag;
        pinned = false;
        friend = friend1;
    }

    public final String getMemberId()
    {
        return memberId;
    }

    public final boolean isDisabled()
    {
        return disabled;
    }

    public final boolean hasFriend()
    {
        return friend != null;
    }

    /**
     * memberId must be non-null; isMine and isBuddyDirectory compare it with the section labels.
     */
    public final boolean isMine()
    {
        return memberId.equals(FriendListSectionType.MINE.label);
    }

    public final boolean isBuddyDirectory()
    {
        return memberId.equals(FriendListSectionType.BUDDY_DIRECTORY.label);
    }

    public final BuddyInfo getFriend()
    {
        return friend;
    }
}
