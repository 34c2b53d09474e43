package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads a sticker image from its downloaded file, caches it and reports it on the calling thread.
 */
public final class StickerImageLoader {
    private static final StickerImageLoader instance = new StickerImageLoader();

    public static StickerImageLoader getInstance() {
        return instance;
    }

    public void load(StickerImageSource info, SingleBitmapCallback callback) {
        File file = StickerFiles.getFile(info);
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            callback.onFailed();
            return;
        }
        BitmapCacheManager.getInstance().put(BitmapCacheKey.ofSticker(info.getPackageId(), info.getItemId(), info.getStickerId()), bitmap);
        callback.onLoaded(bitmap);
    }
}
