package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;
import jp.quatenex.toybox.drawablefactory.ResourceSource;

/**
 * Image source of a DrawableFactory: downloads the url into the DrawableManager's file cache and
 * decodes the cached file.
 */
public class BaseImageLoader implements ResourceSource
{
    protected final DrawableManager drawableManager;

    public BaseImageLoader(DrawableManager drawableManager)
    {
        this.drawableManager = drawableManager;
    }

    /**
     * Reads only the image size.
     */
    public ImageSize loadDrawable(Context context, String url, Object extra, DecodeOptions decodeOptions) throws DecodeException
    {
        File file;
        try
        {
            Object result = download(url, extra);
            if (result instanceof BitmapContainer)
                return new ImageSize(((BitmapContainer) result).getWidth(), ((BitmapContainer) result).getHeight());
            file = (File) result;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new DecodeException(-1, "interrupted. url=" + url);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            throw new DecodeException(-1, "can't decode bounds. url=" + url);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    public BitmapContainer loadBitmap(Context context, String url, Object extra, DecodeOptions decodeOptions) throws InterruptedException, DecodeException
    {
        Object result = download(url, extra);
        if (result instanceof BitmapContainer)
            return (BitmapContainer) result;
        File file = (File) result;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), DecodeOptions.toAndroidOptions(decodeOptions));
        if (bitmap == null)
            throw new DecodeException(-1, "can't decode file. url=" + url);
        return BitmapContainer.wrapAndroid(bitmap);
    }

    public void onRelease(Context context, String url, Object extra)
    {
    }

    @Override
    public ImageSize decodeBounds(Context context, String url, Object extra, DecodeOptions options) throws Exception
    {
        return loadDrawable(context, url, extra, options);
    }

    /**
     * The container is handed on as loaded, so a request's own kind (an ImageSource's, such as a
     * blurred cover's RecycledBitmapDrawable) reaches its listeners.
     */
    @Override
    public BitmapContainer decode(Context context, String url, Object extra, DecodeOptions options) throws Exception
    {
        return loadBitmap(context, url, extra, options);
    }

    @Override
    public void cancel(Context context, String url, Object extra)
    {
        onRelease(context, url, extra);
    }

    private Object download(String url, Object extra) throws InterruptedException, DecodeException
    {
        try
        {
            return drawableManager.startDownload(url, extra, null).perform();
        }
        catch (InterruptedException | DecodeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DecodeException(-1, "can't download. url=" + url + " " + e);
        }
    }
}
