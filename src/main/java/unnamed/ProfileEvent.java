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
}
