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

    /** Whether the user with this mid is in the audience; only ALL holds everyone. */
    public boolean contains(String mid) {
        return this == ALL;
    }

    /** An audience type keeps no member list, so no user is removed. */
    public boolean removeUser(String mid) {
        return false;
    }
}
