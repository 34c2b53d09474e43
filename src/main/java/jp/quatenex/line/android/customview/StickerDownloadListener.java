/*
 * Turns download callbacks for one package item into state changes and handler messages. Cancel
 * and error both reset the package to NEED_DOWNLOAD and success marks it DOWNLOADED; in each of
 * these the package is set again as the action view's tag and message 1 is sent so the item view's
 * handler updates the view on its own thread. Progress is forwarded as message 2, and package
 * progress is ignored.
 */
package jp.quatenex.line.android.customview;

import unnamed.DownloadProgressListener;
import unnamed.DownloadStatus;

final class StickerDownloadListener
    implements DownloadProgressListener
{
    final StickerMyPackageItemView itemView;

    StickerDownloadListener(StickerMyPackageItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onCancelled(long packageId, long version)
    {
        // The same package object is changed in place, so the view's stickerPackage and the action
        // view's tag both carry the new status.
        this.itemView.stickerPackage.downloadStatus = DownloadStatus.NEED_DOWNLOAD;
        this.itemView.actionView.setTag(this.itemView.stickerPackage);
        this.itemView.handler.sendMessage(this.itemView.handler.obtainMessage(1));
    }

    @Override
    public final void onError(long packageId, long version, Exception exception)
    {
        this.itemView.stickerPackage.downloadStatus = DownloadStatus.NEED_DOWNLOAD;
        this.itemView.actionView.setTag(this.itemView.stickerPackage);
        this.itemView.handler.sendMessage(this.itemView.handler.obtainMessage(1));
    }

    @Override
    public final void onPackageProgress(long packageId, long version, long value)
    {
    }

    @Override
    public final void onProgress(long packageId, long version, int progress)
    {
        // Progress goes in arg1; arg2 is 0.
        this.itemView.handler.sendMessage(this.itemView.handler.obtainMessage(2, progress, 0));
    }

    @Override
    public final void onSuccess(long packageId, long version, long value)
    {
        this.itemView.stickerPackage.downloadStatus = DownloadStatus.DOWNLOADED;
        this.itemView.actionView.setTag(this.itemView.stickerPackage);
        this.itemView.handler.sendMessage(this.itemView.handler.obtainMessage(1));
    }
}
