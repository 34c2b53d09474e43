/*
 * Pairs each message kind with the integer code used outside the app; code 7 belongs to no
 * constant. fromValue turns a code back into a constant, and toMessageType collapses any kind it
 * does not name, and null, to MESSAGE.
 */
package jp.quatenex.line.android.model;



public enum MessageType {
    MESSAGE(1),
    JOIN(2),
    LEAVEROOM(3),
    VOIP(4),
    STICKER(5),
    LEAVEGROUP(6),
    POSTNOTIFICATION(8),
    CHATEVENT(9),
    MUSIC(10),
    MESSAGE_EDITOR_SYSTEM_MESSAGE(11),
    INVITE_FROM_TO(12),
    CANCEL_INVITATION(13),
    KICKOUT(14),
    CHANGE_GROUP_NAME(15),
    CHANGE_GROUP_THUMBNAIL(16),
    CHANGE_GROUP_PREVENTEDJOINBYTICKET(17);
    
    private int code;

    private MessageType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /**
     * A linear scan of all constants; an unused code such as 7, or anything above 17, returns null
     * rather than a default.
     */
    public static MessageType fromValue(int value) {
        for (MessageType t : values()) {
            if (t.code == value) {
                return t;
            }
        }
        return null;
    }

    /**
     * Unlike fromValue, this never returns null: the kinds that have a case return themselves, and
     * null is read as a plain MESSAGE.
     */
    public static MessageType toMessageType(MessageType messageType) {
        if (messageType == null) {
            return MessageType.MESSAGE;
        }
        switch (messageType) {
            case JOIN:
                return MessageType.JOIN;
            case LEAVEROOM:
                return MessageType.LEAVEROOM;
            case LEAVEGROUP:
                return MessageType.LEAVEGROUP;
            case VOIP:
                return MessageType.VOIP;
            case STICKER:
                return MessageType.STICKER;
            case MUSIC:
                return MessageType.MUSIC;
            case POSTNOTIFICATION:
                return MessageType.POSTNOTIFICATION;
            case CHATEVENT:
                return MessageType.CHATEVENT;
            case MESSAGE:
                return MessageType.MESSAGE;
            case MESSAGE_EDITOR_SYSTEM_MESSAGE:
                return MessageType.MESSAGE_EDITOR_SYSTEM_MESSAGE;
            // Reached by INVITE_FROM_TO, CANCEL_INVITATION, KICKOUT and the three CHANGE_GROUP
            // kinds, so for example KICKOUT becomes MESSAGE.
            default:
                return MessageType.MESSAGE;
        }
    }
}
