package unnamed;

public enum ContactRelation {
    NOT_REGISTERED(0),
    ONEWAY(1),
    BOTH(2);

    public final int code;

    ContactRelation(int code) {
        this.code = code;
    }

    public static ContactRelation fromCode(int code) {
        for (ContactRelation v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return null;
    }
}
