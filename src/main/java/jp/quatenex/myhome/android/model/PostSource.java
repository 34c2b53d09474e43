package jp.quatenex.myhome.android.model;

public enum PostSource {
    UNDEFINED,
    GROUPHOME,
    GROUPHOME_END,
    LINE_PROFILE,
    LINE_PROFILE_COVER,
    LINE_SHARE,
    MYHOME,
    MYHOME_END,
    NOTICENTER,
    PHOTOVIEWER,
    PUSH,
    TALKROOM,
    TALKROOM_HOME,
    TIMELINE,
    TIMELINE_MERGE_END;

    public static PostSource fromName(String name) {
        for (PostSource s : values()) {
            if (s.name().equals(name)) {
                return s;
            }
        }
        return UNDEFINED;
    }

    public static PostSource fromString(String value) {
        for (PostSource s : values()) {
            if (s.name().equalsIgnoreCase(value)) {
                return s;
            }
        }
        return UNDEFINED;
    }
}
