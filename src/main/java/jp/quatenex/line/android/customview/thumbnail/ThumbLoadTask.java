/*
 * Runs on ThumbLoader's thread pool for the first load of a url, trying disk first and a download
 * second. It posts code 3 at once if the url has no listeners left. Otherwise it decodes a cached
 * file and posts code 1, or hands a download request to ThumbLoader.submitRequest when nothing
 * usable is on disk. preferLocal selects the group image file and group download, and otherwise
 * the profile file and a profile download built from url and key. Any Exception or Error along the
 * way ends in a code 0 message.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;

import java.io.File;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

import unnamed.BitmapCacheKey;
import unnamed.BitmapCacheManager;
import unnamed.BitmapHelper;

final class ThumbLoadTask implements Runnable
{
    private String key;
    private String url;
    /**
     * When true, the file is decoded with the thumb size limit and group images are also put into
     * BitmapCacheManager.
     */
    private boolean downsample;
    private boolean sizeFlag;
    private boolean useOriginal;
    private boolean preferLocal;
    final ThumbLoader loader;
    
    public ThumbLoadTask(final ThumbLoader loader, final String url, final String key, final boolean preferLocal, final boolean downsample, final boolean useOriginal, final boolean sizeFlag) {
        this.loader = loader;
        this.url = url;
        this.key = key;
        this.preferLocal = preferLocal;
        this.downsample = downsample;
        this.useOriginal = useOriginal;
        this.sizeFlag = sizeFlag;
    }
    
    @Override
    public final void run() {
        try {
            if (this.loader.isNotPending(this.url)) {
                this.loader.handler.obtainMessage(3, (Object)new ThumbResult(this.loader, this.url, (Bitmap)null)).sendToTarget();
                return;
            }
            // Group files are looked up by url alone; profile files by useOriginal, url, key and
            // sizeFlag.
            final File file = this.preferLocal ? FileCache.getGroupImageFile(this.url) : FileCache.getProfileImageFile(this.useOriginal, this.url, this.key, this.sizeFlag);
            Bitmap bitmap = null;
            // A missing, non-regular or empty file leaves bitmap null, which leads to a download
            // below.
            if (file.exists() && file.isFile() && file.length() > 0L) {
                if (this.downsample) {
                    // Same decode as the non-downsampled branch except that the last argument is
                    // the thumb size instead of -1.
                    bitmap = BitmapHelper.decodeFile(file, 200, 200, ThumbSizes.getThumbSize());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        BitmapCacheKey bitmapCacheKey = null;
                        // Only group images get a cache key, so profile bitmaps decoded here are
                        // not added to the cache.
                        if (this.preferLocal) {
                            bitmapCacheKey = BitmapCacheKey.ofGroup(this.url);
                        }
                        if (bitmapCacheKey != null) {
                            BitmapCacheManager.getInstance().put(bitmapCacheKey, bitmap);
                        }
                    }
                }
                else {
                    bitmap = BitmapHelper.decodeFile(file, 200, 200, -1);
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                this.loader.handler.obtainMessage(1, (Object)new ThumbResult(this.loader, this.url, bitmap)).sendToTarget();
                return;
            }
            // nothing usable on disk: queue a download instead
            if (this.preferLocal) {
                // By ThumbRequest's parameter order, preferLocal goes into its downsample field
                // and downsample into cropToSquare, so the downloaded bitmap is resized to a
                // square exactly when downsample was set.
                this.loader.submitRequest(new ThumbRequest(this.loader, OBSDownloadRequest.createGroup(this.url, this.sizeFlag, this.useOriginal), this.preferLocal, this.downsample));
                return;
            }
            this.loader.submitRequest(new ThumbRequest(this.loader, OBSDownloadRequest.createProfile(this.url, this.key, this.sizeFlag, this.useOriginal), this.preferLocal, this.downsample));
            return;
        }
        catch (Exception ex) {}
        catch (Error error) {}
        // Reached only after a caught Exception or Error, since every normal path above returns.
        this.loader.handler.obtainMessage(0, (Object)new ThumbResult(this.loader, this.url, (Bitmap)null)).sendToTarget();
    }
}
