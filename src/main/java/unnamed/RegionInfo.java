package unnamed;

/**
 * The account's language and region (country) codes.
 */
public final class RegionInfo
{
    public final String language;
    public final String country;

    public RegionInfo(String language, String country)
    {
        this.language = language;
        this.country = country;
    }
}
