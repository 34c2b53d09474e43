package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import unnamed.ImageSize;

/**
 * Where a DrawableFactory gets its bitmaps: decodes the image named by a url on a worker thread.
 */
public interface ImageSource {

    ImageSize decodeBounds(Context context, String url, Object extra, BitmapFactory.Options options) throws Exception;

    Bitmap decode(Context context, String url, Object extra, BitmapFactory.Options options, Object token) throws Exception;

    void cancel(String url);
}
