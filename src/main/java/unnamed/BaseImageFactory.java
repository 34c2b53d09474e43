package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

/**
 * Download settings under the names the image code uses. The hooks of DownloadOption call them:
 * createOptions picks the client, onResponse handles HTTP errors, getFile/getKey name the target folder/file,
 * onCancelled/onSuccess/onError report start, cached file and failure, shouldReuse decides caching.
 */
public abstract class BaseImageFactory extends DownloadOption {

    public boolean cacheEnabled;

    public boolean retryEnabled;

    public boolean overwriteEnabled;

    public ApiResponse createOptions(String url, ApiResponse client) {
        return client;
    }

    public HttpStatusException onResponse(String url, Object key, HttpStatusException ex, File cache) {
        return super.handleHttpStatus(url, key, ex, cache);
    }

    public File getFile(String url, Object key) {
        return null;
    }

    public String getKey(String url, Object key) {
        return url;
    }

    public void onCancelled(String url, Object key) {
    }

    public void onSuccess(String url, Object key, File file) {
    }

    public void onError(String url, Object key, IOException e) {
    }

    public boolean shouldReuse(String url, Object key) {
        return true;
    }

    @Override
    public ImageDecoder createDecoder() {
        return new BaseImageDecoder(this) {
            @Override
            public BitmapContainer decodeFile(File file, DecodeOptions options) {
                return BitmapContainer.wrapAndroid(BitmapFactory.decodeFile(file.getAbsolutePath(), DecodeOptions.toAndroidOptions(options)));
            }
        };
    }

    @Override
    public final ApiResponse applyMemoryCache(String url, ApiResponse client) {
        return createOptions(url, client);
    }

    @Override
    public final HttpStatusException handleHttpStatus(String url, Object key, HttpStatusException ex, File cache) {
        return onResponse(url, key, ex, cache);
    }

    @Override
    public final File getCustomCacheDirectory(String url, Object key) {
        File file = getFile(url, key);
        // getFile names the folder the file goes in (one not made yet: its parent); getKey names the file.
        return file == null || file.isDirectory() ? file : file.getParentFile();
    }

    @Override
    public final String getCustomFileName(String url, Object key) {
        File file = getFile(url, key);
        return file == null ? null : android.net.Uri.parse(getKey(url, key)).getLastPathSegment();
    }

    @Override
    public final void onDownloadStart(String url, Object key) {
        onCancelled(url, key);
    }

    @Override
    public final void onFileCached(String url, Object key, File file) {
        onSuccess(url, key, file);
    }

    @Override
    public final void onDownloadError(String url, Object key, IOException e) {
        onError(url, key, e);
    }

    @Override
    public final boolean shouldCache(String url, Object key) {
        return shouldReuse(url, key);
    }
}
