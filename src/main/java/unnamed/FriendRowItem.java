package unnamed;

/**
 * The fields of one friend row as FriendRowDataSource shows it.
 */
public class FriendRowItem {
    public String displayName;
    public String phoneticName;
    public String statusMessage;
    public String subtitle;
    public String profileImageUrl;
    public int accountTypeCode;
    public int sectionIndex;
}
