package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import jp.quatenex.toybox.drawablefactory.ImageSource;

/**
 * Image source of the cafe loaders: downloads each url into the executor's file cache and decodes
 * the cached file, sampled down to at most maxPixels pixels (0: no limit).
 */
public class CacheStorage implements ImageSource {
    private final ImageExecutor executor;
    private final long maxPixels;

    public CacheStorage(ImageExecutor executor) {
        this(executor, 0L);
    }

    public CacheStorage(ImageExecutor executor, long maxPixels) {
        this.executor = executor;
        this.maxPixels = maxPixels;
    }

    @Override
    public ImageSize decodeBounds(Context context, String url, Object extra, BitmapFactory.Options options) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(download(url, extra).getPath(), bounds);
        return new ImageSize(bounds.outWidth, bounds.outHeight);
    }

    @Override
    public Bitmap decode(Context context, String url, Object extra, BitmapFactory.Options options, Object token) throws Exception {
        String path = download(url, extra).getPath();
        if (options == null)
            options = new BitmapFactory.Options();
        if (maxPixels > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sampleSize = 1;
            while ((long) bounds.outWidth * bounds.outHeight / ((long) sampleSize * sampleSize) > maxPixels)
                sampleSize *= 2;
            options.inSampleSize = Math.max(options.inSampleSize, sampleSize);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            throw new DecodeException(-1, "can't decode file. url=" + url);
        return bitmap;
    }

    @Override
    public void cancel(String url) {
    }

    private File download(String url, Object extra) throws Exception {
        return (File) executor.startDownload(url, extra, null).perform();
    }
}
