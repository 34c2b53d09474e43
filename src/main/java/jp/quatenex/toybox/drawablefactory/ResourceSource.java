package jp.quatenex.toybox.drawablefactory;

import android.content.Context;

import unnamed.ImageSize;

/**
 * A bitmap source that decodes into a BitmapContainer with DecodeOptions.
 */
public interface ResourceSource {

    ImageSize decodeBounds(Context context, String url, Object extra, DecodeOptions options) throws Exception;

    BitmapContainer decode(Context context, String url, Object extra, DecodeOptions options) throws Exception;

    void cancel(Context context, String url, Object extra);
}
