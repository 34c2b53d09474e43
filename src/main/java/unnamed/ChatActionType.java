/*
 * Fixed set of chat actions, each carrying a numeric code from 1 to 19 in declaration order; the
 * code is set once by the private constructor.
 */
package unnamed;

public enum ChatActionType {
    FREECALL(1), VIDEOCALL(2), FAVORITE_OFF(3), FAVORITE_ON(4), EDIT_FRIEND_NAME(5), EDIT_GROUP(6), ALBUM(7), CREATE_GROUP(8), LEAVE(9), INVITE(10), NOTIFICATION_OFF(11), NOTIFICATION_ON(12), BLOCK(13), UNBLOCK(14), SEND_GIFT(15), PHOTO(16), EDIT_HISTORY(17), SETTING(18), RECOMMEND(19);

    private final int code;

    private ChatActionType(int code) {
        this.code = code;
    }
}
