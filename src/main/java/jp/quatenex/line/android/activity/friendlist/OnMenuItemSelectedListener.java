/*
 * Receives the type of the friend-add menu item tapped in the popup grid.
 */
package jp.quatenex.line.android.activity.friendlist;

interface OnMenuItemSelectedListener
{
    void onItemSelected(FriendAddMenuType type);
}
