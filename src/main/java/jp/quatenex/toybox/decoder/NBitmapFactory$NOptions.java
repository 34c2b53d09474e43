package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;

/**
 * Decode options of NBitmapFactory, after BitmapFactory.Options.
 */
public class NBitmapFactory$NOptions {

    public static final int DECODER_ALL = -1;

    public boolean inJustDecodeBounds;
    public int inSampleSize;
    public Bitmap.Config inPreferredConfig;
    public boolean inDither;
    public int inDensity;
    public int inTargetDensity;
    public int inScreenDensity;
    public boolean inScaled = true;
    public int outWidth;
    public int outHeight;
    public String outMimeType;
    public int inTargetDecoders = DECODER_ALL;
    public boolean mCancel;

    public void requestCancelDecode() {
        mCancel = true;
    }
}
