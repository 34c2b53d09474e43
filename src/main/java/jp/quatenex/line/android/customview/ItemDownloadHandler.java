/*
 * Applies download updates to a package item view on the handler's thread: message 2 carries a
 * progress value in arg1, and any other message hides the progress view.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Message;

final class ItemDownloadHandler extends Handler
{
    final StickerMyPackageItemView itemView;

    ItemDownloadHandler(final StickerMyPackageItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 2:
            int progress = message.arg1;
            this.itemView.setProgress(progress);
            break;
        default:
            // 8 is View.GONE.
            this.itemView.progressView.setVisibility(8);
            break;
        }
    }
}
