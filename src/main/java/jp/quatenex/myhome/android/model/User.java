package jp.quatenex.myhome.android.model;

import java.io.Serializable;

public class User implements Serializable {
    public static final User UNKNOWN = new User();

    static {
        UNKNOWN.displayName = "unknown";
    }

    public String mid;
    public UserType userType;
    public String displayName;
    public String pictureUrl;
    public boolean valid;

    public String getDisplayName() {
        return displayName;
    }

    public boolean isValid() {
        return valid;
    }
}
