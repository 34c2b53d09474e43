package jp.quatenex.line.android;

public enum MediaSuffixType {
    /**
     * A thumbnail size of -1 marks a variant without a fixed size. Only THUMBNAIL has one, 128.
     */
    FULL("", -1.0f),
    THUMBNAIL(".thumb", 128.0f),
    PRIVATE(".p", -1.0f),
    VIDEO_TRANSCODED(".t.mp4", -1.0f);
    
    private int refCount;
    private final String suffix;
    private final float thumbnailSize;

    public final String getSuffix() {
        return this.suffix;
    }

    private MediaSuffixType(String suffix, float thumbnailSize) {
        this.refCount = 0;
        this.suffix = suffix;
        this.thumbnailSize = thumbnailSize;
    }
}
