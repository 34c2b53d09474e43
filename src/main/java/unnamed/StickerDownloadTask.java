/*
 * Refreshes one sticker package in the background, resolving a negative id through the sticker's
 * cached info. When no non-negative package id can be found, nothing is refreshed. Any exception
 * is dropped.
 */
package unnamed;

import jp.quatenex.line.android.common.access.StickerInfo;

final class StickerDownloadTask implements Runnable {
    /**
     * Holds the package id passed by SendMessageTask.executeAsync.
     */
    final long chatId;
    final long stickerId;
    final jp.quatenex.line.android.common.access.StickerType listener;

    StickerDownloadTask(final long chatId, final long stickerId, final jp.quatenex.line.android.common.access.StickerType listener) {
        this.chatId = chatId;
        this.stickerId = stickerId;
        this.listener = listener;
    }
    @Override
    public final void run() {
        try {
            long n = this.chatId;
            // a negative id is resolved through the sticker's own info
            if (n < 0L) {
                final StickerInfo stickerInfo = StickerCache.getInstance().getStickerInfo(this.stickerId);
                if (stickerInfo != null) {
                    n = stickerInfo.getPackageId();
                }
            }
            if (n >= 0L) {
                RefreshService.getInstance().refreshStickerPackage(n);
            }
        }
        catch (Exception ex) {
        }
    }
}
