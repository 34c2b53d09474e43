package jp.quatenex.myhome.android.model2;

public enum ContentType2 {
    PHOTO, VIDEO, SNAP, COVER, LINK, UNDEFINED;

    public boolean isAvailable() {
        return this != UNDEFINED;
    }

    public boolean isVideo() {
        return this == VIDEO || this == SNAP;
    }

    public static ContentType2 parse(String value) {
        for (ContentType2 t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
