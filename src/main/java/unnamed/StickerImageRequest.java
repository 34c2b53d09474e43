/*
 * Describes one sticker-related image to fetch. It can only be built through the static factories,
 * because the constructor is private. Each factory fixes the image type and fills fields inherited
 * from StickerImageSource. The package and sticker factories resolve a missing package id and a
 * usable version through StickerCache, while the banner factory stores key, language, path and
 * index. StickerUrls.getImageUrl reads these fields to build the CDN address.
 */
package unnamed;

import jp.quatenex.line.android.common.access.StickerType;

public final class StickerImageRequest extends StickerImageSource
{
    /**
     * Set only by createBannerRequest.
     */
    BannerLanguage bannerLanguageType;

    /**
     * getTabIndex, getBannerId and getTargetPath return bannerIndex, bannerKey and bannerPath,
     * which only createBannerRequest assigns.
     */
    public final int getTabIndex()
    {
        return bannerIndex;
    }

    public final long getBannerId()
    {
        return bannerKey;
    }

    public final BannerLanguage getBannerType()
    {
        return bannerLanguageType;
    }

    public final String getTargetPath()
    {
        return bannerPath;
    }


	/**
	 * Stores id and version as given, with no cache lookup or version fallback.
	 */
	public static StickerImageRequest createThumbnailRequest(long packageId, long packageVersion){
        StickerImageRequest stickerinforequest = new StickerImageRequest(StickerImageType.PACKAGE_THUMBNAIL);
        stickerinforequest.packageId = packageId;
        stickerinforequest.packageVersion = packageVersion;
        return stickerinforequest;
    }

	/**
	 * A packageId of zero or less is replaced with StickerCache.categoryOf for the sticker.
	 * Preinstalled packages take the cached revision, falling back to 100 when the cache gives -1
	 * or any other non-positive value. Other packages go through resolveVersion with the caller's
	 * own packageId and packageVersion. A null stickerType is stored as NONE, so the field is
	 * never null.
	 */
	public static StickerImageRequest createStickerRequest(long packageId, long packageVersion, long stickerId, StickerType stickerType)
    {
        StickerImageRequest stickerinforequest = new StickerImageRequest(StickerImageType.STICKER_MAIN);
        if(packageId <= 0L){
        	stickerinforequest.packageId = StickerCache.getInstance().categoryOf(stickerId, packageId);
        }
        else{
        	stickerinforequest.packageId = packageId;
        }
        if(StickerCache.getInstance().isPreinstalled(stickerinforequest.packageId))
        {
        	stickerinforequest.packageVersion = StickerCache.getInstance()
                    .getRevision(stickerinforequest.packageId, -1L);
            if(stickerinforequest.packageVersion <= 0L)
            	stickerinforequest.packageVersion = 100L;
        }
        else{
            stickerinforequest.packageVersion = resolveVersion(packageId, packageVersion);
        }
        stickerinforequest.stickerId = stickerId;
        if(stickerType == null)
        {
        	stickerinforequest.stickerType = StickerType.NONE;
        }else
        	stickerinforequest.stickerType = stickerType;
        return stickerinforequest;
    }

	/**
	 * Same resolution as createStickerRequest, plus the caller's extra string.
	 */
	public static StickerImageRequest createStickerRequestWithExtra(long packageId, long packageVersion, long stickerId, StickerType stickerType, String str)
    {
        StickerImageRequest stickerimagerequest = createStickerRequest(packageId, packageVersion, stickerId, stickerType);
        stickerimagerequest.extra = str;
        return stickerimagerequest;
    }

	/**
	 * Resolves id and version exactly like createStickerRequest but leaves stickerType unset.
	 */
	public static StickerImageRequest createStickerKeyRequest(long packageId, long packageVersion, long stickerId)
    {
        StickerImageRequest stickerinforequest = new StickerImageRequest(StickerImageType.STICKER_KEY);
        if(packageId <= 0L)
        {
        	stickerinforequest.packageId = StickerCache.getInstance().categoryOf(stickerId, packageId);
        }else{
        	stickerinforequest.packageId = packageId;
        }
        if(StickerCache.getInstance().isPreinstalled(stickerinforequest.packageId))
        {
        	stickerinforequest.packageVersion = StickerCache.getInstance()
                    .getRevision(stickerinforequest.packageId, -1L);
            if(stickerinforequest.packageVersion <= 0L)
            	stickerinforequest.packageVersion = 100L;
        }
        else{
            stickerinforequest.packageVersion = resolveVersion(packageId, packageVersion);
        }
        stickerinforequest.stickerId = stickerId;
        return stickerinforequest;
    }

	public static StickerImageRequest createBannerRequest(long bannerKey, String bannerLanguage, BannerLanguage bannerLanguageType, String bannerPath, int bannerIndex)
    {
        StickerImageRequest stickerinforequest = new StickerImageRequest(StickerImageType.BANNER);
        stickerinforequest.bannerKey = bannerKey;
        stickerinforequest.bannerLanguage = bannerLanguage;
        stickerinforequest.bannerLanguageType = bannerLanguageType;
        stickerinforequest.bannerPath = bannerPath;
        stickerinforequest.bannerIndex = bannerIndex;
        return stickerinforequest;
    }

	/**
	 * Takes the higher of the requested version and the cached revision (-1 when absent) and never
	 * returns less than 1. Example: requested 0 with nothing cached gives max(0, -1) = 0, returned
	 * as 1; requested 3 with 5 cached returns 5.
	 */
	private static long resolveVersion(long packageId, long packageVersion)
    {
        long progressbarStyle = StickerCache.getInstance().getRevision(packageId, -1L);
        long payloadVersion = Math.max(packageVersion, progressbarStyle);
        return payloadVersion <= 0L ? 1L : payloadVersion;
    }

	@Override
	public final String toString(){
		StringBuilder tmp = new StringBuilder();
		tmp.append("StickerImageRequest [packageId=").append(packageId)
                .append(", packageVersion=").append(packageVersion)
                .append(", stickerId=").append(stickerId)
                .append(", bannerId=").append(bannerKey)
                .append(", bannerLanguage=").append(bannerLanguage)
                .append("]");
		return tmp.toString();
	}

	private StickerImageRequest(StickerImageType type)
    {
        super(type);
    }
}
