/*
 * Maps the ChatMessage objects built by readMember onto the FriendRowData getters used by the
 * friend list views. Because readMember stores columns in differently named fields,
 * getStatusMessage returns the m_id value, getProfileImageUrl picture_status, getPhoneticName
 * picture_path and getSubtitle the name column.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.line.android.customview.friend.FriendListType;
import jp.quatenex.line.android.customview.friend.FriendRowData;

import unnamed.AccountType;
import unnamed.CapabilityFlag;
import unnamed.ChatMessage;
import unnamed.ContactType;

final class MemberRowDataProvider
    implements FriendRowData
{

    MemberRowDataProvider()
    {
    }

    @Override
    public final ContactType getSearchKeyType(Object obj)
    {
        return null;
    }

    @Override
    public final FriendListType getListType()
    {
        return FriendListType.FRIEND;
    }

    /**
     * The section index is the sort order, which readMember takes from buddy_icon_type, with -1
     * when absent.
     */
    @Override
    public final int getSectionIndex(Object obj)
    {
        return ((ChatMessage)obj).getSortOrder();
    }

    @Override
    public final AccountType getFriendItem(Object obj)
    {
        // readMember sets no account type when buddy_category was 0.
        return ((ChatMessage)obj).getAccountType();
    }

    @Override
    public final boolean isHidden(Object obj)
    {
        return false;
    }

    @Override
    public final boolean isBlocked(Object obj)
    {
        // True when capable_flags has the BUDDY bit; for example, flags equal to that code give
        // true and flags of 0 give false.
        return (((ChatMessage)obj).getFlags() & CapabilityFlag.BUDDY.code) != 0;
    }

    @Override
    public final boolean isSelected(Object obj)
    {
        return false;
    }

    @Override
    public final boolean isEnabled(Object obj)
    {
        return true;
    }

    @Override
    public final String getDisplayName(Object obj)
    {
        return "";
    }

    @Override
    public final String getSubtitle(Object obj)
    {
        return ((ChatMessage)obj).getBody();
    }

    @Override
    public final String getPhoneticName(Object obj)
    {
        return ((ChatMessage)obj).getThumbnailUrl();
    }

    @Override
    public final String getProfileImageUrl(Object obj)
    {
        return ((ChatMessage)obj).getLabel();
    }

    @Override
    public final String getStatusMessage(Object obj)
    {
        return ((ChatMessage)obj).getName();
    }
}
