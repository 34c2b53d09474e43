package unnamed;

/**
 * An official account (buddy) from the buddy list.
 */
public class BuddyInfo
{
    public String mid;
    public String displayName;
    public String pictureStatus;
    public String statusMessage;
    public String picturePath;
    public boolean channelEnabled;
}
