package jp.quatenex.line.android.obs.net;

public enum ObjectType {
    OBJECTTYPE_IMAGE("image"),
    OBJECTTYPE_VIDEO("video"),
    OBJECTTYPE_AUDIO("audio"),
    OBJECTTYPE_FILE("file");

    private final String value;

    ObjectType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static ObjectType fromString(String value) {
        for (ObjectType t : values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
