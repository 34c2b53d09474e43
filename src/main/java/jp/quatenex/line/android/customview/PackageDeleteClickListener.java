/*
 * Dialog button listener that cancels the download of the package whose id was given at
 * construction, through the StickerDownloadManager singleton; which dialog button was pressed is
 * not checked.
 */
package jp.quatenex.line.android.customview;

import android.content.DialogInterface;

import unnamed.StickerDownloadManager;

final class PackageDeleteClickListener
    implements DialogInterface.OnClickListener
{
    final StickerMyPackagesHorizontalView packagesView;
    final long packageId;

    PackageDeleteClickListener(final StickerMyPackagesHorizontalView packagesView, long packageId)
    {
        this.packagesView = packagesView;
        this.packageId = packageId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        StickerDownloadManager.getInstance().cancel(this.packageId);
    }
}
