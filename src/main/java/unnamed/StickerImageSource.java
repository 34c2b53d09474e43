package unnamed;

import jp.quatenex.line.android.common.access.StickerType;

/** Which sticker resource to load, and its keys (package, version, sticker or banner). */
public class StickerImageSource extends ImageSource {
    final StickerImageType resourceType;
    long packageId;
    long packageVersion;
    long stickerId;
    StickerType stickerType;
    String extra;
    long bannerKey;
    String bannerLanguage;
    String bannerPath;
    int bannerIndex;

    protected StickerImageSource(StickerImageType resourceType) {
        this.resourceType = resourceType;
    }

    public static StickerImageSource of(long packageId, long packageVersion, long stickerId) {
        StickerImageSource info = new StickerImageSource(StickerImageType.STICKER_MAIN);
        info.packageId = packageId;
        info.packageVersion = packageVersion;
        info.stickerId = stickerId;
        info.stickerType = StickerType.NONE;
        return info;
    }

    public final StickerImageType getResourceType() {
        return resourceType;
    }

    public final long getPackageId() {
        return packageId;
    }

    /** The package version, which names the package's item directory. */
    public final long getItemId() {
        return packageVersion;
    }

    public final long getStickerId() {
        return stickerId;
    }

    public final StickerType getStickerType() {
        return stickerType;
    }

    /** Banner key; banners use it in place of the package id. */
    public final long getId() {
        return bannerKey;
    }

    /** Banner path; banners use it in place of the item id. */
    public final String getName() {
        return bannerPath;
    }

    public final long getBannerKey() {
        return bannerKey;
    }

    public final String getBannerLanguage() {
        return bannerLanguage;
    }

    /** The image's URL on the sticker CDN, which the loader downloads (as the other image requests' keys). */
    @Override
    public String getCacheKey() {
        return StickerUrls.getImageUrl(this);
    }
}
