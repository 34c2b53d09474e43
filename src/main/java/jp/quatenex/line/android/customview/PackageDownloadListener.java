/*
 * Passes download callbacks for one StickerMyPackageItemView to that view's handler. Progress goes
 * out as message 2, with the third argument in arg1. Completion marks the package DOWNLOADED,
 * while failure and cancellation reset it to NEED_DOWNLOAD. In each of those three cases the
 * listener then retags contentView with the package and sends message 1.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;

import unnamed.StickerDownloadListener;
import unnamed.StickerDownloadState;

final class PackageDownloadListener
    implements StickerDownloadListener
{
    final StickerMyPackageItemView owner;

    PackageDownloadListener(StickerMyPackageItemView stickermypackageitemview)
    {
        super();
        owner = stickermypackageitemview;
    }

    public final void onProgress(long l, long l1, int i)
    {
        Handler handler = owner.handler;
        // Sending a message, rather than touching the view here, lets the handler's thread perform
        // the update whichever thread reports progress.
        handler.sendMessage(handler.obtainMessage(2, i, 0));
    }

    public final void onDownloadCompleted(long l, long l1, long l2)
    {
        owner.stickerPackage.downloadState = StickerDownloadState.DOWNLOADED;
        // The tag is set again after downloadState changes, so anything reading contentView's tag
        // sees the package with its new state.
        owner.contentView.setTag(owner.stickerPackage);
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1));
    }

    public final void onDownloadFailed(long l, long l1, Exception exception)
    {
        owner.stickerPackage.downloadState = StickerDownloadState.NEED_DOWNLOAD;
        owner.contentView.setTag(owner.stickerPackage);
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1));
    }

    public final void onDownloadCancelled(long l, long l1)
    {
        owner.stickerPackage.downloadState = StickerDownloadState.NEED_DOWNLOAD;
        owner.contentView.setTag(owner.stickerPackage);
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * The start event is ignored; nothing changes on screen until the first progress call.
     */
    public final void onDownloadStarted(long l, long l1, long l2)
    {
    }
}
