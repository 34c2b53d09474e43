/*
 * Marker type with no members; implementing it only tags a class as a list item.
 */
package jp.quatenex.line.android.customview.friend;

public interface FriendListItem {
}
