package unnamed;

public enum ServiceErrorCode {
    ILLEGAL_ARGUMENT(0),
    AUTHENTICATION_FAILED(1),
    INTERNAL_ERROR(2),
    INVALID_MID(3),
    NOT_A_MEMBER(4),
    INVALID_STATE(5),
    NOT_FOUND(6),
    EXCESSIVE_ACCESS(7),
    NOT_AVAILABLE_USER(8),
    NOT_AUTHORIZED_DEVICE(9),
    INCOMPATIBLE_APP_VERSION(10),
    NOT_ALLOWED_ADD_CONTACT(11),
    EXTERNAL_SERVICE_NOT_AVAILABLE(12),
    MESSAGE_DEFINED_ERROR(13),
    USER_NOT_STICKER_OWNER(14),
    SEND_MESSAGE_NOT_PERMITTED_FROM_LINE_AT(15),
    SEND_MESSAGE_NOT_PERMITTED_WHILE_AUTO_REPLY(16);

    private final int value;

    ServiceErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ServiceErrorCode fromValue(int value) {
        for (ServiceErrorCode e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
