/*
 * Kinds of outgoing message that OutgoingMessageTask branches on. isImageType matches the four
 * IMAGE_ kinds and isMovieType the three MOVIE_ kinds. isMediaType matches those seven plus VOICE
 * and VOICE_BY_OBSCOPY. TEXT, STICKER, LOCATION, CONTACT, RESEND and FILE_BY_OBSCOPY match none of
 * the helpers.
 */
package unnamed;

public enum SendType {
    TEXT,
    STICKER,
    LOCATION,
    @Deprecated IMAGE_BY_CAMERA,
    IMAGE_BY_GALLERY,
    IMAGE_BY_BITMAP,
    MOVIE_BY_CAMERA,
    MOVIE_BY_GALLERY,
    VOICE,
    CONTACT,
    RESEND,
    IMAGE_BY_OBSCOPY,
    MOVIE_BY_OBSCOPY,
    VOICE_BY_OBSCOPY,
    FILE_BY_OBSCOPY;

    public static boolean isImageType(SendType type) {
        boolean result = type == IMAGE_BY_CAMERA || (type == IMAGE_BY_GALLERY) || (type == IMAGE_BY_BITMAP) || (type == IMAGE_BY_OBSCOPY) ? true : false;
        return result;
    }

    public static boolean isMovieType(SendType type) {
        boolean result = (type == MOVIE_BY_CAMERA) || (type == MOVIE_BY_GALLERY) || (type == MOVIE_BY_OBSCOPY) ? true : false;
        return result;
    }

    public static boolean isMediaType(SendType type) {
        return SendType.isImageType(type) || (SendType.isMovieType(type)) || (type == VOICE) || (type == VOICE_BY_OBSCOPY);
    }
}
