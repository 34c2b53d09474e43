package unnamed;

/**
 * The profile of the signed-in account as the talk server returns it.
 */
public class ProfileEvent {
    public String displayName;
    public String statusMessage;
    public String email;
    public String ep;
    public String picturePath;
    public String pictureStatus;
    public String rc;
    public String mid;
    public String phoneticName;
    public String accountStatus;
    public String phoneNumber;

    public ProfileEvent() {
    }

    public ProfileEvent(String mid, String displayName, String pictureStatus, String statusMessage, String rc, String phoneticName,
            String accountStatus, String phoneNumber) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureStatus = pictureStatus;
        this.statusMessage = statusMessage;
        this.rc = rc;
        this.phoneticName = phoneticName;
        this.accountStatus = accountStatus;
        this.phoneNumber = phoneNumber;
    }
}
