package jp.quatenex.line.android;

public enum ImageSuffix
{
    /**
     * Both thumbnail sizes share ".thumb", so the suffix alone cannot tell them apart.
     */
    FULL(""),
    LARGE_THUMBNAIL(".thumb"),
    MIDDLE_THUMBNAIL(".thumb"),;

    private final String suffix;

    ImageSuffix(String suffix)
    {
        this.suffix = suffix;
    }

}
