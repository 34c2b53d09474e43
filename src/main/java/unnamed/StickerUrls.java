/*
 * Builds CDN URLs for sticker resources by appending fixed path segments to the base URL that
 * ServerManager returns, fetched again on each call. getImageUrl dispatches on a
 * StickerImageSource's resource type, and for main images also on its sticker type. The two
 * animation types get an animated file. Zip and banner URLs nest the version or banner key into
 * three directory levels through formatIdPath.
 */
package unnamed;

public final class StickerUrls
{
	/**
	 * Returns null for a resource type that has no case here. Sticker images are addressed by
	 * sticker id, package images by package id, and banners by key and language.
	 */
	public final static String getImageUrl(StickerImageSource stickerInfo2){
		String returnValue = null;
		
		switch (stickerInfo2.getResourceType()) {
		case PACKAGE_THUMBNAIL:
			returnValue = getThumbnailUrl(stickerInfo2.getPackageId());
			break;
		case PACKAGE_MAIN:
			switch (stickerInfo2.getStickerType())
            {
			case ANIMATION_SOUND_TYPE:
			case ANIMATION_TYPE:
			       long packageId3 = stickerInfo2.getPackageId();
			       returnValue = (new StringBuilder())
			                .append(ServerManager.getInstance().getStickerCdnUrl())
			                .append("/stickershop/v1/product/")
			                .append(packageId3)
			                .append("/android/main_animation.png").toString();
			       break;
			// Any other sticker type, NONE included, gets the static main.png.
			default:
	            long packageId = stickerInfo2.getPackageId();
	            returnValue = (new StringBuilder())
	                    .append(ServerManager.getInstance().getStickerCdnUrl())
	                    .append("/stickershop/v1/product/")
	                    .append(packageId)
	                    .append("/android/main.png").toString();
	            break;
            }
            break;
		case STICKER_MAIN:
			switch (stickerInfo2.getStickerType())
			{
				case ANIMATION_SOUND_TYPE:
				case ANIMATION_TYPE:
					long stickerId = stickerInfo2.getStickerId();
	                returnValue = (new StringBuilder())
	                    .append(ServerManager.getInstance().getStickerCdnUrl())
	                    .append("/stickershop/v1/sticker/")
	                    .append(stickerId)
	                    .append("/android/sticker_animation.png").toString();
	                break;
				default:
					returnValue = getStickerUrl(stickerInfo2.getStickerId());
			}
			break;
		case STICKER_KEY:
			returnValue = getStickerKeyUrl(stickerInfo2.getStickerId());
			break;
		case PACKAGE_PREVIEW:
			returnValue = getPreviewUrl(stickerInfo2.getPackageId());
			break;
		case BANNER:
			long bannerKey = stickerInfo2.getBannerKey();
			String language = stickerInfo2.getBannerLanguage();
			returnValue = (new StringBuilder())
	                .append(ServerManager.getInstance().getStickerCdnUrl())
	                .append("/banners/")
	                .append(formatIdPath(bannerKey))
	                .append("/")
	                .append(language)
	                .append("/android_480x141.png").toString();
			break;
		}
		return returnValue;
	}
	
	/**
	 * Example: version 12345 and package 7 give <base>/products/0/12/345/7/android/stickers.zip.
	 * The version, not the id, forms the nested path.
	 */
	public final static String getStickersZipUrl(long packageId, long packageVersion){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/products/")
                .append(formatIdPath(packageVersion))
                .append("/")
                .append(packageId)
                .append("/android/stickers.zip").toString();
	}
	
	/**
	 * Same layout as getStickersZipUrl, but for stickerpack.zip.
	 */
	public final static String getStickerPackZipUrl(long packageId, long packageVersion){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/products/")
                .append(formatIdPath(packageVersion))
                .append("/")
                .append(packageId)
                .append("/android/stickerpack.zip").toString();
	}

	public final static String getThumbnailUrl(long packageId){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/stickershop/v1/product/")
                .append(packageId)
                .append("/android/thumbnail_shop.png").toString();
	}

	public final static String getPreviewUrl(long packageId){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/stickershop/v1/product/")
                .append(packageId)
                .append("/android/preview.png").toString();
	}

	public final static String getStickerUrl(long stickerId){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/stickershop/v1/sticker/")
                .append(stickerId)
                .append("/android/sticker.png").toString();
	}

	public final static String getStickerKeyUrl(long stickerId){
		return (new StringBuilder())
                .append(ServerManager.getInstance().getStickerCdnUrl())
                .append("/stickershop/v1/sticker/")
                .append(stickerId)
                .append("/android/sticker_key.png").toString();
	}

	/**
	 * Splits l into millions, thousands and the last three digits. The middle part is the whole of
	 * l / 1000, not a remainder. Example: 1234567 becomes "1/1234/567" and 42 becomes "0/0/42",
	 * with no zero padding.
	 */
	private final static String formatIdPath(long l){
		int i = (int)(l / 0xf4240L);
        int j = (int)(l / 1000L);
        int k = (int)(l % 1000L);
        StringBuilder stringbuilder = new StringBuilder(16);
        stringbuilder.append(i).append("/").append(j).append("/").append(k);
        return stringbuilder.toString();
	}
}
