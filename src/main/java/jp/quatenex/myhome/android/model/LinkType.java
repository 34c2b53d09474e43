package jp.quatenex.myhome.android.model;

public enum LinkType {
    WEB, APP, INTERNAL, LINE3RD, UNDEFINED;

    public static LinkType parse(String value) {
        for (LinkType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
