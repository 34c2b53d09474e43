package jp.quatenex.line.android.model;

import unnamed.MessageContentType;

/**
 * The codes are not consecutive: 7 is absent, so code values cannot be used as ordinal positions.
 */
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
    MESSAGE_EDITOR_SYSTEM_MESSAGE(11);
    
    private int code;

    private MessageType(int code) {
        this.code = code;
    }

    /**
     * Never returns null. A null input and any unlisted constant both map to MESSAGE.
     */
    public static MessageContentType toMessageType(MessageType messageType) {
        if (messageType == null) {
            return MessageContentType.MESSAGE;
        }
        switch (messageType) {
            case JOIN:
                return MessageContentType.JOIN;
            case LEAVEROOM:
                return MessageContentType.LEAVEROOM;
            case LEAVEGROUP:
                return MessageContentType.LEAVEGROUP;
            case VOIP:
                return MessageContentType.VOIP;
            case STICKER:
                return MessageContentType.STICKER;
            case MUSIC:
                return MessageContentType.MUSIC;
            case POSTNOTIFICATION:
                return MessageContentType.POSTNOTIFICATION;
            case CHATEVENT:
                return MessageContentType.CHATEVENT;
            case MESSAGE:
                return MessageContentType.MESSAGE;
            case MESSAGE_EDITOR_SYSTEM_MESSAGE:
                return MessageContentType.MESSAGE_EDITOR_SYSTEM_MESSAGE;
            // Reached only by a constant added without its own case. Such a constant then silently
            // becomes MESSAGE.
            default:
                return MessageContentType.MESSAGE;
        }
    }
}
