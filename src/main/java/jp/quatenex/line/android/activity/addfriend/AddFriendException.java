/*
 * Checked exception for add-friend failures, with a shared companion and a fixed serial version.
 */
package jp.quatenex.line.android.activity.addfriend;

public final class AddFriendException extends Exception {
    public static final AddFriendExceptionCompanion Companion = new AddFriendExceptionCompanion((byte) 0);
    private static final long serialVersionUID = 1;
}
