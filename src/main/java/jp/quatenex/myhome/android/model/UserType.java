package jp.quatenex.myhome.android.model;

public enum UserType {
    UNDEFINED,
    USER,
    GROUP;

    public static UserType parse(String value) {
        for (UserType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
