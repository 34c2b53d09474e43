/*
 * Handles taps on a sticker view using the ChatKey tag set by StickerChatItem.bind.
 */
package unnamed;

import android.view.View;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;

final class StickerClickListener implements View.OnClickListener {
    final StickerChatItem owner;

    StickerClickListener(StickerChatItem item) {
        this.owner = item;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        ChatKey chatKey = null;
        if (!(tag == null || !(tag instanceof ChatKey))) {
            chatKey = (ChatKey) view.getTag();
        }
        if (chatKey != null) {
            StickerFileFetcher.getInstance();
            // While a download for endId is running, the row is registered as a callback on that
            // download task instead.
            if (!StickerFileFetcher.isDownloading(chatKey.endId)) {
                RefreshService.getInstance();
                DownloadStatus status = RefreshService.getDownloadStatus(chatKey.endId);
                // Any sticker type other than NONE plays its animation unless one is already
                // running, and the returned drawable is stored in the adapter data under startId.
                if (chatKey.type != StickerType.NONE) {
                    if (view instanceof StickerView) {
                        StickerView stickerView = (StickerView) view;
                        if (!stickerView.isAnimating()) {
                            this.owner.chatListContext.putDrawable(
                                    chatKey.startId,
                                    stickerView.startAnimation("" + chatKey.startId));
                        }
                    }
                } else if (status == DownloadStatus.DOWNLOADED && this.owner.callback != null) {
                    this.owner.callback.onVoiceStop(true, chatKey.endId);
                }
            } else {
                StickerFileFetcher.getInstance().getDownloadTask(chatKey.endId).addCallback(this.owner);
            }
        }
    }
}
