/*
 * Contract a friend row uses to query its data source. getListType takes no item and so describes
 * the whole source. Every other method takes an opaque item object and answers one fact about it,
 * such as its section, a flag, a display text, an image URL or a search key type.
 */
package jp.quatenex.line.android.customview.friend;

import unnamed.AccountType;
import unnamed.ContactType;

/**
 * Interface for contact list item data
 */
public interface FriendRowData {

    public abstract FriendListType getListType();

    public abstract int getSectionIndex(Object item);

    public abstract AccountType getFriendItem(Object item);

    public abstract boolean isHidden(Object item);

    public abstract boolean isBlocked(Object item);

    public abstract boolean isSelected(Object item);

    public abstract boolean isEnabled(Object item);

    public abstract String getDisplayName(Object item);

    public abstract String getSubtitle(Object item);

    public abstract String getPhoneticName(Object item);

    public abstract String getProfileImageUrl(Object item);

    public abstract String getStatusMessage(Object item);

    public abstract ContactType getSearchKeyType(Object item);
}
