package unnamed;

public enum ContactStatus {
    UNREGISTERED(0),
    NORMAL(1),
    BLOCKED(2),
    RECOMMENDED(3),
    BLOCKED_RECOMMENDED(4),
    DELETED(5),
    DELETED_BLOCKED(6);

    public final int code;

    ContactStatus(int code) {
        this.code = code;
    }

    public static ContactStatus fromCode(int code) {
        for (ContactStatus v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }

    public static boolean isFriend(ContactStatus status) {
        return status == NORMAL;
    }

    public static boolean isBlocked(ContactStatus status) {
        return status == BLOCKED || status == BLOCKED_RECOMMENDED || status == DELETED_BLOCKED;
    }
}
