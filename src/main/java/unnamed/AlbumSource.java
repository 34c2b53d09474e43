package unnamed;

/**
 * Mode of the photo detail screen, passed as the "detailMode" extra.
 */
public enum AlbumSource {
    EXTERNAL_GALLERY("externalGallery"),
    CROP("crop"),
    WRITE_POST("writePost"),
    ALBUM_END("albumEnd"),
    ALBUM_CAMERA_END("albumCameraEnd"),
    SELECTED("selected"),
    DETAIL("detail");

    private final String value;

    AlbumSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static AlbumSource fromValue(String value) {
        for (AlbumSource source : values()) {
            if (source.value.equals(value)) {
                return source;
            }
        }
        return DETAIL;
    }
}
