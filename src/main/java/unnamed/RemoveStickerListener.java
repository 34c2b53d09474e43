/*
 * A dialog click handler that passes the sticker's package id to the attachment listener's
 * onDurationChanged.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.grouphome.android.view.post.PostAttachmentListener;
import jp.quatenex.myhome.android.model.AttachmentItem;

final class RemoveStickerListener implements DialogInterface.OnClickListener {
    final PostAttachmentListener handler;
    final AttachmentItem stickerInfo;

    RemoveStickerListener(PostAttachmentListener handler,
            AttachmentItem stickerInfo) {
        this.handler = handler;
        this.stickerInfo = stickerInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // stickerInfo must be non-null when the click arrives, because its packageId is read here.
        handler.onDurationChanged(stickerInfo.packageId);
    }
}
