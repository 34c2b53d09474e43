/*
 * Builds image download URLs for cafe objects on the configured server, choosing a size variant
 * for each use. Each public getter picks an ImageSizeType and a cafe (from AppSession unless one
 * is passed in), then funnels into buildDownloadUrl. That method appends the base URL, the cafe
 * path, the oid, an optional tid size suffix, and a reduced-quality flag when the accessor's image
 * size setting is SMALL.
 */
package jp.quatenex.linecafe.android.obs.service;

import java.text.MessageFormat;

import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.linecafe.android.access.line.model.CafeInfo;

import unnamed.AppBootstrap;
import unnamed.AppSession;
import unnamed.BitmapHelper;
import unnamed.ImageSizeType;
import unnamed.StringUtils;

public final class CafeObsUrls
{
    public static String getPreviewUrl(String oid)
    {
        return buildDownloadUrl(AppSession.getGroupType(), oid, ImageSizeType.IMAGE_296x870);
    }

    public static String getSizedUrl(String oid)
    {
        CafeInfo cafeInfo = AppSession.getGroupType();
        ImageSizeType sizeType;

        // Devices that cannot handle 1280px images get the smaller variant
        if (BitmapHelper.getMaxImageSize() < 1280) {
            sizeType = ImageSizeType.IMAGE_460x870;
        } else {
            sizeType = ImageSizeType.IMAGE_1280x1280;
        }

        return buildDownloadUrl(cafeInfo, oid, sizeType);
    }

    public static String getThumbnailUrl(CafeInfo cafeInfo, String oid)
    {
        return buildDownloadUrl(cafeInfo, oid, ImageSizeType.IMAGE_152x209);
    }

    public static String getOriginalUrl(String oid)
    {
        return buildDownloadUrl(AppSession.getGroupType(), oid, ImageSizeType.IMAGE_ORIGINAL);
    }

    public static String toSquare100Url(String previewUrl)
    {
        return previewUrl + "/100x100";
    }

    private static String buildDownloadUrl(CafeInfo cafeInfo, String oid, ImageSizeType sizeType)
    {
        // cafeId and oid are inserted as given, with no URL encoding.
        String cafeId = cafeInfo.getCafeId();
        String tid = sizeType.getSuffix();

        StringBuilder sb = new StringBuilder();
        // For example, cafe "c1", oid "o9", suffix "w" and a SMALL setting give base +
        // "/cafe/c1/download.nhn?ver=1.0&oid=o9&tid=w&q=50".
        sb.append(AppBootstrap.serverEnvironment.getBaseUrl())
          .append(MessageFormat.format("/cafe/{0}/download.nhn", cafeId))
          .append("?ver=1.0&oid=")
          .append(oid);
        // A size type whose suffix is empty adds no tid parameter at all.
        if (!StringUtils.isEmpty(tid)) {
            sb.append("&tid=").append(tid);
        }
        // Request reduced quality when the user prefers small images
        boolean isLowImageSize = AppSession.getAccessor().getImageSize() == ImageSize.SMALL;
        if (isLowImageSize) {
            sb.append("&q=50");
        }
        return sb.toString();
    }
}
