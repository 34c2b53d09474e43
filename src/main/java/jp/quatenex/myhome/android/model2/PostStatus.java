package jp.quatenex.myhome.android.model2;

public enum PostStatus {
    NORMAL, DELETED, BLINDED, UNDEFINED;

    public static PostStatus parse(String value) {
        for (PostStatus t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNDEFINED;
    }
}
