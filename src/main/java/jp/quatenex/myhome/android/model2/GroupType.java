package jp.quatenex.myhome.android.model2;

public enum GroupType {
    GROUP, UNDEFINED;

    public static GroupType parse(String value) {
        for (GroupType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
