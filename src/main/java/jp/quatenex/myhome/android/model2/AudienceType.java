package jp.quatenex.myhome.android.model2;

public enum AudienceType {
    ALL, FRIEND, GROUP, UNDEFINED;

    public static AudienceType parse(String value) {
        for (AudienceType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
