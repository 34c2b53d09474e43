package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;

/**
 * Bitmap pixel configuration shared by the Android and native decoders.
 */
public enum BitmapConfig {
    ALPHA_8,
    RGB_565,
    ARGB_4444,
    ARGB_8888;

    public static Bitmap.Config toAndroidConfig(BitmapConfig config) {
        return config == null ? null : Bitmap.Config.valueOf(config.name());
    }

    public static Bitmap.Config toNativeConfig(BitmapConfig config) {
        return toAndroidConfig(config);
    }

    public static BitmapConfig fromAndroidConfig(Bitmap.Config config) {
        if (config == null) {
            return null;
        }
        try {
            return valueOf(config.name());
        } catch (IllegalArgumentException e) {
            return ARGB_8888;
        }
    }
}
