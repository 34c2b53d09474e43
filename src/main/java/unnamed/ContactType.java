package unnamed;

public enum ContactType {
    NORMAL(0),
    PHONE(1),
    USERID(2),
    QRCODE(3),
    GROUP(4),
    CONTACT_MESSAGE(5);

    public final int code;

    ContactType(int code) {
        this.code = code;
    }

    public static ContactType fromCode(int code) {
        for (ContactType v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }
}
