/*
 * The four options of the friend-add popup, declared in the same order in which the popup adds
 * them.
 */
package jp.quatenex.line.android.activity.friendlist;

enum FriendAddMenuType
{
    QRCODE,
    SHAKEIT,
    SEARCHBY,
    SETTINGS;

    private FriendAddMenuType()
    {
    }
}
