package unnamed;

/**
 * Kind of media attached to a post being written.
 */
public enum MediaType2 {
    IMAGE,
    VIDEO,
    SNAPMOVIE,
    STICKER;

    public static boolean isVideoType(MediaType2 type) {
        return type == VIDEO || type == SNAPMOVIE;
    }
}
