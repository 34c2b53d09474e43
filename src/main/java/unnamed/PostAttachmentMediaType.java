package unnamed;

/**
 * Kind of media attached to a post being written.
 */
public enum PostAttachmentMediaType {
    IMAGE,
    VIDEO,
    SNAPMOVIE,
    STICKER;

    public static boolean isVideoType(PostAttachmentMediaType type) {
        return type == VIDEO || type == SNAPMOVIE;
    }
}
