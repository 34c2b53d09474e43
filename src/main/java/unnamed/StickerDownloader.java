package unnamed;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/** Fetches one sticker image that has no local file yet and saves it where StickerFiles looks. */
public final class StickerDownloader {
    private static final StickerDownloader instance = new StickerDownloader();

    public static StickerDownloader getInstance() {
        return instance;
    }

    public void download(final StickerImageSource stickerInfo, final Runnable onSaved) {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new Runnable() {
            public void run() {
                byte[] data = StickerFileDownloader.downloadBytes(StickerUrls.getImageUrl(stickerInfo), null, null, null);
                StickerFiles.saveFile(data, stickerInfo);
                if (onSaved != null) {
                    onSaved.run();
                }
            }
        });
    }
}
