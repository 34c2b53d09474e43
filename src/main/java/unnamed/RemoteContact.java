package unnamed;

public class RemoteContact {
    public String mid;
    public String id;
    public long createdTime;
    public ContactType type;
    public FriendState status;
    public ContactRelation relation;
    public String displayName;
    public String serverName;
    public String customName;
    public String title;
    public String label;
    public String pictureStatus;
    public String picturePath;
    public String thumbnailUrl;
    public String statusMessage;
    public long favoriteTime;
    public int attributes;
    public long settings;
    public long settingFlags;
    public String recommendParams;
    public boolean buddy;
    public boolean registered;
    public boolean isTemporary;

    public ContactRelation getRelation() {
        return relation;
    }

    /**
     * Marks the fields as set, as the wire struct does; this plain object keeps no set-marks.
     */
    public void save() {
    }

    /**
     * Readies a contact built on the device rather than received; this plain object needs nothing.
     */
    public void prepare() {
    }
}
