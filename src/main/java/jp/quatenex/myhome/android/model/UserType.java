package jp.quatenex.myhome.android.model;

public enum UserType {
    UNDEFINED,
    USER;

    public static UserType parse(String value) {
        for (UserType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
