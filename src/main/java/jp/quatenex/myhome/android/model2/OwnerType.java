package jp.quatenex.myhome.android.model2;

public enum OwnerType {
    LINE_AT, OFFICIAL, UNDEFINED;

    public static OwnerType parse(String value) {
        for (OwnerType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
