package jp.quatenex.myhome.android.model;

public class User {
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
