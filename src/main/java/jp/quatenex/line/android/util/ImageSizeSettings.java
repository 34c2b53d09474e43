package jp.quatenex.line.android.util;

import jp.quatenex.line.android.common.access.ImageSize;

/** Another name for ImageSizeUtils. */
public final class ImageSizeSettings
{
    private ImageSizeSettings()
    {
    }

    public static ImageSize getImageSize()
    {
        return ImageSizeUtils.getImageSize();
    }

    public static void setImageSize(ImageSize size)
    {
        ImageSizeUtils.setImageSize(size);
    }
}
