/*
 * Fixed FriendRowData for the member list adapter: every method ignores its argument and returns a
 * constant, such as null names, image URL, subtitle and item, section index -1, all flags false,
 * and GROUP as both search key type and list type.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import jp.quatenex.line.android.customview.friend.FriendListType;
import jp.quatenex.line.android.customview.friend.FriendRowData;

import unnamed.AccountType;
import unnamed.ContactType;

final class DummyFriendAccessor implements FriendRowData {

	@Override
	public final String getDisplayName(Object obj) {
		return null;
	}

	@Override
	public final String getPhoneticName(Object obj) {
		return null;
	}

	@Override
	public final String getProfileImageUrl(Object obj) {
		return null;
	}

	@Override
	public final String getStatusMessage(Object obj) {
		// The member adapter uses this value as each row's key, so every row bound through this
		// accessor yields the key "dummy" for both checkedMap and the cache lookup.
		return "dummy";
	}

	@Override
	public final int getSectionIndex(Object obj) {
		return -1;
	}

	@Override
	public final AccountType getFriendItem(Object obj) {
		return null;
	}

	@Override
	public final ContactType getSearchKeyType(Object obj) {
		return ContactType.GROUP;
	}

	@Override
	public final boolean isEnabled(Object obj) {
		return false;
	}

	@Override
	public final boolean isSelected(Object obj) {
		return false;
	}

	@Override
    public final boolean isHidden(Object obj) {
		return false;
    }
	
	@Override
    public final boolean isBlocked(Object obj) {
		return false;
    }
	
    @Override
    public final String getSubtitle(Object obj) {
    	return null;
    }

	@Override
	public final FriendListType getListType() {
		return FriendListType.GROUP;
	}

    final PrivacyGroupMemberListAdapter owner;
	DummyFriendAccessor(PrivacyGroupMemberListAdapter adapter) { owner = adapter; }
}
