package jp.quatenex.line.android.util;

import jp.quatenex.line.android.common.access.ImageSize;

import unnamed.PrefFile;
import unnamed.PrefManager;

/**
 * The photo size the user chose for sending (NORMAL unless set), kept in the app settings.
 */
public final class ImageSizeUtils {

    private static final String KEY = "image_size";

    private ImageSizeUtils() {
    }

    public static ImageSize getImageSize() {
        String name = PrefManager.getPrefs(PrefFile.LINE_SETTINGS).getString(KEY, ImageSize.NORMAL.name());
        try {
            return ImageSize.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ImageSize.NORMAL;
        }
    }

    public static void setImageSize(ImageSize size) {
        PrefManager.getPrefs(PrefFile.LINE_SETTINGS).edit().putString(KEY, size.name()).apply();
    }
}
