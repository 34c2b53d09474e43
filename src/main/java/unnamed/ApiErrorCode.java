package unnamed;

public enum ApiErrorCode {
    UNDEFINED(-1),
    AUTHORIZAION_FAILED(401),
    ACCESS_DENIED_EXCEPTION(403),
    DELETED_POST(4001),
    BLINDED_POST(4002),
    BLOCKED_USER(4003),
    NOTFOUND_LINE_USER(4004),
    HOME_INACTIVE(4005),
    NOT_AVAILABLE_COMMENT(4006),
    NOT_AVAILABLE_LIKE(4007),
    NOT_AVAILABLE_COMMENT_LIKE(4008),
    PRIVACYGROUP_NOT_FOUND(4009),
    VERSION_NOT_SUPPORTED(4010);

    public final int code;

    ApiErrorCode(int code) {
        this.code = code;
    }

    public static ApiErrorCode fromCode(int code) {
        for (ApiErrorCode c : values()) {
            if (c.code == code) {
                return c;
            }
        }
        return UNDEFINED;
    }
}
