package unnamed;

/**
 * Language variant of a sticker shop banner image.
 */
public enum BannerLanguage
{
    ;

    public String getValue()
    {
        return name();
    }
}
