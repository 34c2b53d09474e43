package unnamed;

public class MyProfile {
    public String mid;
    public String displayName;
    public String phoneticName;
    public String pictureStatus;
    public String pictureUrl;
    public String picturePath;
    public String statusMessage;
    public String regionCode;
    public String phoneNumber;
    public String cachedUrl;
    public long cacheExpiry;
    public boolean warning;
    public String accountStatus;

    public String getMid() {
        return mid;
    }

    public String getId() {
        return mid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return displayName;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public String getPictureStatus() {
        return pictureStatus;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getProfileImageUrl() {
        return pictureUrl;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCachedUrl() {
        return cachedUrl;
    }

    public long getCacheExpiry() {
        return cacheExpiry;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public boolean hasWarning() {
        return warning;
    }
}
