package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.model.SticonKey;
import jp.quatenex.line.android.model.SticonType;
import jp.quatenex.line.android.model.StickonData;
import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * Loads the images of inline icons from the installed package files, through the shared bitmap
 * cache, and reports them per request id. A cancelled id gets no report.
 */
public final class SticonImageLoader {

    private final ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();
    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    public final void requestForEditText(int requestId, List stickons, BitmapLoadCallback callback) {
        request(requestId, stickons, callback);
    }

    public final void requestForTextView(int requestId, List stickons, BitmapLoadCallback callback) {
        request(requestId, stickons, callback);
    }

    public final void cancel(int requestId) {
        cancelled.add(Integer.valueOf(requestId));
    }

    private void request(final int requestId, final List stickons, final BitmapLoadCallback callback) {
        cancelled.remove(Integer.valueOf(requestId));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map loaded = new HashMap();
                Map failed = new HashMap();
                for (Object item : stickons) {
                    StickonData stickon = (StickonData) item;
                    if (stickon.type == SticonType.EMOJI) {
                        continue;
                    }
                    SticonKey key = new SticonKey(stickon.packageId, stickon.version, stickon.stickerId);
                    Bitmap bitmap = StickerBitmapCache.getInstance().getBitmap(key);
                    if (bitmap == null) {
                        File file = ProductFileManager.getHexNamedFile(stickon.packageId, stickon.version, stickon.stickerId);
                        bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                        if (bitmap != null) {
                            StickerBitmapCache.getInstance().putBitmap(key, bitmap);
                        }
                    }
                    if (bitmap != null) {
                        loaded.put(stickon, bitmap);
                    } else {
                        failed.put(stickon, new IllegalStateException("no image for " + key.packageId + "/" + key.sticonCode));
                    }
                }
                if (cancelled.remove(Integer.valueOf(requestId))) {
                    return;
                }
                if (failed.isEmpty()) {
                    callback.onLoaded(loaded);
                } else {
                    callback.onLoadedWithErrors(loaded, failed);
                }
            }
        });
    }
}
