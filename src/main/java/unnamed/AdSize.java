/*
 * Deprecated wrapper that exposes a Google Mobile Ads AdSize through its own type and passes
 * width, height, equality, hashing and text straight to the wrapped object. The six standard sizes
 * are built once in the static block from fixed pixel dimensions.
 */
package unnamed;

@Deprecated
public final class AdSize
{

    public static final AdSize BANNER;
    public static final AdSize FULL_BANNER;
    public static final AdSize LARGE_BANNER;
    public static final AdSize LEADERBOARD;
    public static final AdSize MEDIUM_RECTANGLE;
    public static final AdSize WIDE_SKYSCRAPER;
    /**
     * Every accessor and comparison reads this one field.
     */
    private final com.google.android.gms.ads.AdSize adSize;

    private AdSize(int width, int height)
    {
        this(new com.google.android.gms.ads.AdSize(width, height));
    }

    public AdSize(com.google.android.gms.ads.AdSize size)
    {
        adSize = size;
    }

    public final int getHeight()
    {
        return adSize.getHeight();
    }

    public final int getWidth()
    {
        return adSize.getWidth();
    }

    /**
     * Two wrappers are equal exactly when their wrapped sizes are equal; null fails the instanceof
     * test and returns false.
     */
    public final boolean equals(Object obj)
    {
        boolean flag = false;
        if(!(obj instanceof AdSize))
            return false;
        AdSize adsize = (AdSize)obj;
        flag = adSize.equals(adsize.adSize);
        return flag;
    }

    public final int hashCode()
    {
        return adSize.hashCode();
    }

    public final String toString()
    {
        return adSize.toString();
    }

    /**
     * Each constant wraps a new library AdSize of the listed width and height, for example BANNER
     * is 320 by 50.
     */
    static 
    {
        BANNER = new AdSize(320, 50);
        LARGE_BANNER = new AdSize(320, 100);
        MEDIUM_RECTANGLE = new AdSize(300, 250);
        FULL_BANNER = new AdSize(468, 60);
        LEADERBOARD = new AdSize(728, 90);
        WIDE_SKYSCRAPER = new AdSize(160, 600);
    }
}
