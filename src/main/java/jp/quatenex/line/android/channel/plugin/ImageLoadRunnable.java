/*
 * Captures the arguments of one image request and, when run, starts an ImageLoadTask for the URL.
 * The result goes to an ImageLoadedCallback, which holds the callback context, file name, cache
 * key and plugin.
 */
package jp.quatenex.line.android.channel.plugin;

import android.graphics.BitmapFactory;

import org.apache.cordova.CallbackContext;

import jp.quatenex.toybox.drawablefactory.DecodeOptions;

final class ImageLoadRunnable implements Runnable {
    final LineApi lineApi;
    final String imageUrl;
    final CallbackContext callbackContext;
    final LineCordovaPlugin plugin;
    final String fileName;
    final String cacheKey;
    
    ImageLoadRunnable(LineApi lineApi, LineCordovaPlugin plugin, String imageUrl, String fileName, String cacheKey, CallbackContext callbackContext) {
        super();
        this.lineApi = lineApi;
        this.plugin = plugin;
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
        this.callbackContext = callbackContext;
    }
    
    @Override
    public final void run() {
        LineApi lineApi = this.lineApi;
        LineCordovaPlugin plugin = this.plugin;
        String imageUrl = this.imageUrl;
        String fileName = this.fileName;
        String cacheKey = this.cacheKey;
        CallbackContext callbackContext = this.callbackContext;
        // A fresh BitmapFactory.Options with no fields changed, so decoding uses the platform
        // defaults; it is wrapped into DecodeOptions for the loader.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The task's execute method takes Void arguments, so a one-element array holding null is
        // passed.
        new ImageLoadTask(lineApi, new ImageLoadedCallback(lineApi, callbackContext, fileName, cacheKey, plugin), imageUrl, DecodeOptions.wrap(options)).execute(new Void[]{((Void)null)});
    }
}
