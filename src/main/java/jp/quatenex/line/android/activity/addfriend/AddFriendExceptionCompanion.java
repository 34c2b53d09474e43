package jp.quatenex.line.android.activity.addfriend;

/**
 * The companion object of AddFriendException; it has no members.
 */
public final class AddFriendExceptionCompanion {

    AddFriendExceptionCompanion(byte marker) {
    }
}
