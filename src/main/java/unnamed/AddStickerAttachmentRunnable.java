/*
 * Turns a loaded sticker bitmap into a local sticker attachment on the UI thread.
 * StickerAttachmentSection sets sticker and bitmap before posting the runnable with runOnUiThread.
 * run then either shows an error toast or builds a MediaAttachmentModel, appends it to the owner's
 * adapter and scrolls the list to its end.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.graphics.Bitmap;

import jp.quatenex.line.android.common.AppContext;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.myhome.android.activity.write.WriteBaseActivity;

final class AddStickerAttachmentRunnable implements Runnable {
    /**
     * Set by the caller before run is posted; it is read only when bitmap is non-null.
     */
    StickerInfo sticker;

    Bitmap bitmap;

    private final StickerAttachmentSection owner;

    AddStickerAttachmentRunnable(StickerAttachmentSection owner) {
        this.owner = owner;
    }

    public final void run() {
        // A null bitmap means the sticker image could not be loaded. The toast tells a lost
        // connection (error_network) apart from a failure while connected
        // (error_mediaload_streamfail).
        if (this.bitmap == null) {
            WriteBaseActivity.log.e("[StickerLoadRun] bitmap is null.");
            int messageResourceId = NetworkUtils.isNetworkConnected(AppContext.getContext()) ?
                    R.string.error_mediaload_streamfail : R.string.error_network;
            owner.activity.showToast(messageResourceId);
        } else {
            MediaAttachmentModel attachmentModel = new MediaAttachmentModel();
            attachmentModel.thumbnail = bitmap;
            attachmentModel.media.type = PostAttachmentMediaType.STICKER;
            attachmentModel.media.stickerId = sticker.getStickerId();
            attachmentModel.media.packageId = sticker.getPackageId();
            attachmentModel.media.stickerType = sticker.getType();
            attachmentModel.media.timestamp = sticker.getTimestamp();
            // Width and height come from the bitmap itself, not from the sticker info.
            attachmentModel.media.width = bitmap.getWidth();
            attachmentModel.media.height = bitmap.getHeight();
            attachmentModel.media.local = true;
            attachmentModel.media.loaded = true;
            owner.adapter.addItem(attachmentModel);
            owner.scrollView.setSelectionToBottom();
        }
    }
}
