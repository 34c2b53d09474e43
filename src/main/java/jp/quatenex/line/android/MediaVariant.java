package jp.quatenex.line.android;

public enum MediaVariant
{
    /**
     * A maxSize of -1 marks variants without a size value; only THUMBNAIL sets one, 128.
     */
    FULL("", -1f),
    THUMBNAIL(".thumb", 128f),
    PRIVATE(".p", -1f),
    VIDEO_TRANSCODED(".t.mp4", -1f),;

    private final String suffix;
    private final float maxSize;
    private int refCount = 0;

    private MediaVariant(String suffix, float maxSize)
    {
        this.suffix = suffix;
        this.maxSize = maxSize;
    }

    public final String getSuffix()
    {
        return this.suffix;
    }
}
