package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files into NBitmaps through Android's BitmapFactory.
 */
public final class NBitmapFactory {

    private NBitmapFactory() {
    }

    /**
     * Returns null when only bounds are asked for, when the decode was cancelled, or when the file
     * cannot be decoded. The out fields of the options are filled in either case.
     */
    public static NBitmap decodeFile(String path, NBitmapFactory$NOptions options) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (options != null) {
            if (options.mCancel)
                return null;
            opts.inJustDecodeBounds = options.inJustDecodeBounds;
            opts.inSampleSize = options.inSampleSize;
            opts.inPreferredConfig = options.inPreferredConfig != null ? options.inPreferredConfig : Bitmap.Config.ARGB_8888;
            opts.inDither = options.inDither;
            opts.inDensity = options.inDensity;
            opts.inTargetDensity = options.inTargetDensity;
            opts.inScreenDensity = options.inScreenDensity;
            opts.inScaled = options.inScaled;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (options != null) {
            options.outWidth = opts.outWidth;
            options.outHeight = opts.outHeight;
            options.outMimeType = opts.outMimeType;
        }
        return bitmap == null ? null : new NBitmap(bitmap);
    }
}
