/*
 * Kinds of row a friend list can tell apart, such as titles, friends and the loading status.
 */
package jp.quatenex.line.android.activity.friendlist;

public enum FriendListRowType
{
	TITLE, 
	FRIEND,
	BUDDY_DIRECTORY, 
	LOCAL_CONTACT, 
	LOADING_STATUS, 
	MORE_VIEW
}
