package unnamed;

/**
 * A user found by the friend-list search.
 */
public class UserSearchResult
{
    public String mid;
    public String displayName;
    public String statusMessage;
    public String pictureStatus;
    public String picturePath;
}
