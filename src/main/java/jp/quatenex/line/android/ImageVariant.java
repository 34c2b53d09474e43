package jp.quatenex.line.android;

public enum ImageVariant {
    /**
     * Both thumbnail variants carry the same .thumb tag, so the tag alone cannot tell them apart.
     */
    FULL(""),
    LARGE_THUMBNAIL(".thumb"),
    MIDDLE_THUMBNAIL(".thumb");
    
    private final String tag;

    private ImageVariant(String tag) {
        this.tag = tag;
    }
}
