package jp.quatenex.line.android.model;

/**
 * A post notification (group board, home, note or album event) as a chat message carries it.
 */
public class MediaMessage {
    public final BoardType boardType;
    public final BoardType type;
    public final String title;
    public final String caption;
    public final String albumName;
    public final String fallbackText;
    public final ActivityType activityType;
    public final String text;
    public final String url;
    public final String cafeId;
    public final int width;
    public final int height;
    public final int mediaCount;
    public final String mediaOid;
    public final String imageId;
    public final String description;
    public final long groupId;
    public final long objectName;
    public final long objectType;
    public final String eventType;
    public final String typeCode;
    public final int ownerType;
    public final int likeCount;
    private final boolean owner;

    public MediaMessage(BoardType boardType, String serviceName, String officialName, String albumName,
            ActivityType activityType, String text, String postEndUrl, String cafeId, int width, int height,
            int mediaCount, String mediaOid, String mediaType, String location, int stickerId, int packageId,
            int packageVersion, String locKey, int deleted, int likeCount, boolean owner) {
        this.boardType = boardType;
        this.type = boardType;
        this.title = serviceName;
        this.caption = officialName;
        this.albumName = albumName;
        this.fallbackText = albumName;
        this.activityType = activityType;
        this.text = text;
        this.url = postEndUrl;
        this.cafeId = cafeId;
        this.width = width;
        this.height = height;
        this.mediaCount = mediaCount;
        this.mediaOid = mediaOid;
        this.imageId = mediaType;
        this.description = location;
        this.groupId = packageId;
        this.objectName = packageVersion;
        this.objectType = stickerId;
        this.eventType = locKey;
        this.typeCode = locKey;
        this.ownerType = deleted;
        this.likeCount = likeCount;
        this.owner = owner;
    }

    /** Whether the post is the user's own. */
    public boolean isOwner() {
        return owner;
    }

    public static boolean isNoteBoard(BoardType boardType) {
        return boardType == BoardType.NOTE_TYPE;
    }

    public static boolean isMediaBoard(BoardType boardType) {
        return boardType == BoardType.GROUPBOARD_TYPE || boardType == BoardType.MYHOME_TYPE;
    }
}
