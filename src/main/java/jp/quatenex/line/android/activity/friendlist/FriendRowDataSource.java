/*
 * Reads friend row fields from objects expected to be FriendRowItem, casting each argument, so
 * passing any other type throws ClassCastException. The state queries return constants instead of
 * item data: every row reports not enabled, not selected, not hidden and blocked. The list type is
 * always the friend list, and the search key type is always null.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.customview.friend.FriendListType;
import jp.quatenex.line.android.customview.friend.FriendRowData;

import unnamed.AccountType;
import unnamed.ContactType;
import unnamed.FriendRowItem;

final class FriendRowDataSource
        implements FriendRowData
{
    @Override
    public final String getStatusMessage(Object obj)
    {
        return ((FriendRowItem)obj).statusMessage;
    }

    @Override
    public final String getSubtitle(Object obj)
    {
        return ((FriendRowItem)obj).subtitle;
    }

    @Override
    public final String getProfileImageUrl(Object obj)
    {
        return ((FriendRowItem)obj).profileImageUrl;
    }

    @Override
    public final String getPhoneticName(Object obj)
    {
        return ((FriendRowItem)obj).phoneticName;
    }

    @Override
    public final String getDisplayName(Object obj)
    {
        return ((FriendRowItem)obj).displayName;
    }

    @Override
    public final boolean isEnabled(Object obj)
    {
        return false;
    }

    @Override
    public final boolean isSelected(Object obj)
    {
        return false;
    }

    @Override
    public final boolean isBlocked(Object obj)
    {
        return true;
    }

    @Override
    public final boolean isHidden(Object obj)
    {
        return false;
    }

    @Override
    public final AccountType getFriendItem(Object obj)
    {
        // The account type is decoded from the item's stored code through AccountType.fromCode.
        return AccountType.fromCode(((FriendRowItem)obj).accountTypeCode);
    }

    @Override
    public final int getSectionIndex(Object obj)
    {
        return ((FriendRowItem)obj).sectionIndex;
    }

    @Override
    public final FriendListType getListType()
    {
        return FriendListType.FRIEND;
    }

    @Override
    public final ContactType getSearchKeyType(Object obj)
    {
        return null;
    }
}
