/*
 * Holds one backend-neutral set of decode settings and converts it into either
 * android.graphics.BitmapFactory.Options or the native decoder's NOptions. Each conversion creates
 * its target object lazily, keeps it and overwrites it on later calls. The decoder output written
 * to a kept target can then be copied back with copySizeFromOptions. Cancellation works through
 * the same kept objects, so cancelDecodeRequest reaches only targets that a conversion or wrap has
 * set. Build-version checks guard the fields that older Android releases lack.
 */
package jp.quatenex.toybox.drawablefactory;

import jp.quatenex.toybox.decoder.NBitmapFactory$NOptions;

/**
 * @see android.graphics.BitmapFactory.Options
 * @see jp.quatenex.toybox.decoder.NBitmapFactory$NOptions
 */
public final class DecodeOptions {

    /**
     * Starts with no temp buffer and not cacheable; LoadTask overwrites cacheable for every load.
     */
    public DecodeOptions() {
        tempStorage = null;
        cacheable = false;
    }

    /**
     * Copies every public field onto the kept Options object on each call, so justDecodeBounds and
     * the other fields must be set before converting; returns null for null input.
     */
    public static android.graphics.BitmapFactory.Options toAndroidOptions(DecodeOptions options) {
        if (options == null) {
            return null;
        }
        if (options.androidOptions == null) {
            options.androidOptions = new android.graphics.BitmapFactory.Options();
        }

        android.graphics.BitmapFactory.Options androidOptions = options.androidOptions;

        // inMutable exists only from API level 11 and inPreferQualityOverSpeed only from level 10,
        // so older devices keep the Options defaults for these fields.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            androidOptions.inMutable = options.mutable;
        }

        androidOptions.inJustDecodeBounds = options.justDecodeBounds;
        androidOptions.inSampleSize = options.sampleSize;
        androidOptions.inPreferredConfig =
                BitmapConfig.toAndroidConfig(options.preferredConfig);
        androidOptions.inDither = options.dither;
        androidOptions.inDensity = options.density;
        androidOptions.inTargetDensity = options.targetDensity;
        androidOptions.inScreenDensity = options.screenDensity;
        androidOptions.inScaled = options.scaled;
        androidOptions.inPurgeable = options.purgeable;
        androidOptions.inInputShareable = options.inputShareable;
        if (android.os.Build.VERSION.SDK_INT >= 10) {
            androidOptions.inPreferQualityOverSpeed = options.preferQualityOverSpeed;
        }
        // The out fields are copied forward as well, so the kept Options carries whatever size
        // this object last recorded until the decoder writes new values.
        androidOptions.outWidth = options.outWidth;
        androidOptions.outHeight = options.outHeight;
        androidOptions.outMimeType = options.outMimeType;
        androidOptions.inTempStorage = options.tempStorage;
        androidOptions.mCancel = options.cancelDecode;

        return androidOptions;
    }
    
    /**
     * Native counterpart; it sets no mutable, purgeable, inputShareable, preferQualityOverSpeed or
     * tempStorage values, but it takes targetDecoders, which only this path uses.
     */
    public static NBitmapFactory$NOptions toNativeOptions(DecodeOptions options) {
        if (options == null) {
            return null;
        }
        if (options.nativeOptions == null) {
            options.nativeOptions = new NBitmapFactory$NOptions();
        }

        NBitmapFactory$NOptions nativeOptions = options.nativeOptions;
        nativeOptions.inJustDecodeBounds = options.justDecodeBounds;
        nativeOptions.inSampleSize = options.sampleSize;
        nativeOptions.inPreferredConfig =
                BitmapConfig.toNativeConfig(options.preferredConfig);
        nativeOptions.inDither = options.dither;
        nativeOptions.inDensity = options.density;
        nativeOptions.inTargetDensity = options.targetDensity;
        nativeOptions.inScreenDensity = options.screenDensity;
        nativeOptions.inScaled = options.scaled;
        nativeOptions.outWidth = options.outWidth;
        nativeOptions.outHeight = options.outHeight;
        nativeOptions.outMimeType = options.outMimeType;
        nativeOptions.inTargetDecoders = options.targetDecoders;
        nativeOptions.mCancel = options.cancelDecode;

        return nativeOptions;
    }

    /**
     * Keeps the given Options as androidOptions, so later toAndroidOptions calls write back into
     * the caller's own object, and copySizeFromOptions and cancelDecodeRequest act on it.
     */
    public static DecodeOptions wrap(android.graphics.BitmapFactory.Options options) {
        if (options == null) {
            return null;
        }
        DecodeOptions decodeOptions = new DecodeOptions();
        decodeOptions.androidOptions = options;

        if (android.os.Build.VERSION.SDK_INT >= 11) {
            decodeOptions.mutable = options.inMutable;
        }
        decodeOptions.justDecodeBounds = options.inJustDecodeBounds;
        decodeOptions.sampleSize = options.inSampleSize;
        decodeOptions.preferredConfig =
                BitmapConfig.fromAndroidConfig(options.inPreferredConfig);
        decodeOptions.dither = options.inDither;
        decodeOptions.density = options.inDensity;
        decodeOptions.targetDensity = options.inTargetDensity;
        decodeOptions.screenDensity = options.inScreenDensity;
        decodeOptions.scaled = options.inScaled;
        decodeOptions.purgeable = options.inPurgeable;
        decodeOptions.inputShareable = options.inInputShareable;
        if (android.os.Build.VERSION.SDK_INT >= 10) {
            decodeOptions.preferQualityOverSpeed = options.inPreferQualityOverSpeed;
        }
        // Android Options has no decoder choice, so a wrapped set allows all native decoders.
        decodeOptions.targetDecoders = NBitmapFactory$NOptions.DECODER_ALL;
        decodeOptions.outWidth = options.outWidth;
        decodeOptions.outHeight = options.outHeight;
        decodeOptions.outMimeType = options.outMimeType;
        decodeOptions.tempStorage = options.inTempStorage;
        decodeOptions.cancelDecode = options.mCancel;

        return decodeOptions;
    }
    
    /**
     * Reads the decoder output back; when both targets exist the native values are read last and
     * win.
     */
    public final void copySizeFromOptions() {
        if (androidOptions != null) {
            outWidth = androidOptions.outWidth;
            outHeight = androidOptions.outHeight;
            outMimeType = androidOptions.outMimeType;
        }
        if (nativeOptions != null) {
            outWidth = nativeOptions.outWidth;
            outHeight = nativeOptions.outHeight;
            outMimeType = nativeOptions.outMimeType;
        }
    }

    /**
     * Requests cancellation on each target that exists; if neither has been created, nothing
     * happens.
     */
    public final void cancelDecodeRequest() {
        if (androidOptions != null) {
            androidOptions.requestCancelDecode();
        }
        if (nativeOptions != null) {
            nativeOptions.requestCancelDecode();
        }
    }
    
    private android.graphics.BitmapFactory.Options androidOptions;
    private NBitmapFactory$NOptions nativeOptions;
    
    /**
     * Passed to the Android path as inTempStorage only; the native conversion ignores it.
     */
    public byte[] tempStorage;
    /**
     * Set by LoadTask from its cacheable flag; neither conversion reads it.
     */
    public boolean cacheable;
    
    /*
     * Mirrors the fields of BitmapFactory.Options in android.graphics.
     */
    
    public boolean   justDecodeBounds;
    public boolean   mutable = false;
    public boolean   purgeable = false;
    public int       sampleSize;
    /**
     * Decoder selection used only by the native conversion; wrap sets it to
     * NBitmapFactory$NOptions.DECODER_ALL.
     */
    public int       targetDecoders;
    public boolean   dither;
    public BitmapConfig preferredConfig;
    public int       density;
    public int       targetDensity;
    public int       screenDensity;
    public boolean   scaled;
    public boolean   inputShareable;
    public int       outWidth;
    public int       outHeight;
    public String    outMimeType;
    public boolean   preferQualityOverSpeed;
    public boolean   cancelDecode;
}
