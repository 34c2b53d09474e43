package jp.quatenex.line.android;

public enum ThumbnailVariant {
    /**
     * All three thumbnail sizes share one suffix, so a file name does not show which size it
     * holds.
     */
    FULL(""),
    LARGE_THUMBNAIL(".thumb"),
    MIDDLE_THUMBNAIL(".thumb"),
    SMALL_THUMBNAIL(".thumb");
    
    private final String suffix;

    public final String getSuffix() {
        return this.suffix;
    }

    private ThumbnailVariant(String suffix) {
        this.suffix = suffix;
    }
}
