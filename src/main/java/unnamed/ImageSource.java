/*
 * Base for requests that travel as the extra object of a drawable factory load. LineImageFactory
 * and ImageLoaderHook detect it and delegate several steps to it: request preparation, file
 * lookup, keys, reuse, download callbacks and decoding. The defaults keep base behaviour: no file,
 * no URL, caching and reuse allowed, and loads going back to the manager's loader.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class ImageSource {
    public abstract String getCacheKey();

    public void display(DrawableFactory drawableFactory, ImageView imageView, BitmapFactory.Options options, LoadListener loadListener) {
        // Passing the source itself as the extra is how the loader and image factory later
        // recognise it. Options are used only on the loadInto path.
        if (imageView instanceof DImageView) {
            ((DImageView) imageView).setImageWithExtra(drawableFactory, getCacheKey(), this, loadListener);
        } else {
            drawableFactory.loadInto(imageView, getCacheKey(), this, options, loadListener);
        }
    }

    /**
     * When true, a decode failure trims this source's file, and a successful download reports the
     * file to FileCacheTrimmer.onFileWritten.
     */
    public boolean shouldCache() {
        return true;
    }

    public HttpUriRequest prepareRequest(HttpUriRequest httpUriRequest, File file) {
        return httpUriRequest;
    }

    public File getFile() {
        return null;
    }

    /**
     * LineImageFactory.getKey returns this for a source, so by default the key is null.
     */
    public String getUrl() {
        return null;
    }

    public void onStart(String str) {
    }

    public void onSuccess(String str, File file) {
    }

    public void onError(String str, IOException iOException) {
    }

    public boolean isAllowed(String str) {
        return true;
    }

    public ImageSize loadDecodedDrawable(Context context, CommonImageManager commonImageManager, String str, DecodeOptions decodeOptions) throws DecodeException {
        // Goes back through loadDrawableSuper, so the hook's override is not entered a second
        // time.
        return commonImageManager.getLoader().loadDrawableSuper(context, str, this, decodeOptions);
    }

    public BitmapContainer loadDrawable(Context context, CommonImageManager commonImageManager, String str, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
        return loadBitmap(context, commonImageManager, str, this, decodeOptions);
    }

    /**
     * Protected so that subclasses can request the base bitmap load with another extra object or
     * key.
     */
    protected static BitmapContainer loadBitmap(Context context, CommonImageManager commonImageManager, String str, Object obj, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
        return commonImageManager.getLoader().loadBitmapSuper(context, str, obj, decodeOptions);
    }
}
