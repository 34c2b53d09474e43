/*
 * Checked marker exception that FindFriendTask uses for a NOT_FOUND service error.
 */
package jp.quatenex.line.android.activity.addfriend;

public final class UserNotFoundException extends Exception {
    private static final long serialVersionUID = 1;
}
