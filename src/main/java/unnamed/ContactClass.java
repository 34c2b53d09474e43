package unnamed;

public enum ContactClass {
    NORMAL(0),
    NEW(1),
    RECENT(2);

    public final int code;

    ContactClass(int code) {
        this.code = code;
    }

    public static ContactClass fromCode(int code) {
        for (ContactClass v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }
}
