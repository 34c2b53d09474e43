/*
 * Posted to the main thread by StickerChatItem.onTaskFinished, which has already checked that
 * result.pack is non-null; it reports the package id to the row callback with false.
 */
package unnamed;

final class StickerRefreshRunnable implements Runnable {
        final StickerChatItem owner;
        final StickerShopState result;

        StickerRefreshRunnable(StickerChatItem stickerChatItem, StickerShopState stickerShopState) {
            this.owner = stickerChatItem;
            this.result = stickerShopState;
        }

        @Override
        public final void run() {
            this.owner.callback.onVoiceStop(false, this.result.pack.packageId);
        }
    }
