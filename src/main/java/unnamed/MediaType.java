package unnamed;

public enum MediaType {
    TEXT(ContentType.NONE),
    IMAGE(ContentType.IMAGE),
    VIDEO(ContentType.VIDEO),
    AUDIO(ContentType.AUDIO),
    FILE(ContentType.FILE),
    LOCATION(ContentType.LOCATION),
    STICKER(ContentType.STICKER),
    CONTACT(ContentType.CONTACT),
    LINK(ContentType.LINK),
    RICH(ContentType.RICH),
    GIFT(ContentType.GIFT),
    APPLINK(ContentType.APPLINK);

    public final int flagBits;
    private final ContentType contentType;

    MediaType(ContentType contentType) {
        this.flagBits = 1 << ordinal();
        this.contentType = contentType;
    }

    public static MediaType fromContentType(ContentType contentType) {
        for (MediaType t : values()) {
            if (t.contentType == contentType) {
                return t;
            }
        }
        return null;
    }
}
