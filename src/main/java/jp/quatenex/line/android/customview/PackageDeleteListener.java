/*
 * Dialog button listener bound to one package id. On click it asks the StickerPackageManager
 * singleton to delete that package, without checking which button was pressed.
 */
package jp.quatenex.line.android.customview;

import android.content.DialogInterface;

import unnamed.StickerPackageManager;

final class PackageDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    final long packageId;
    final StickerMyPackagesHorizontalView owner;

    PackageDeleteListener(StickerMyPackagesHorizontalView stickermypackageshorizontalview, long l)
    {
        super();
        owner = stickermypackageshorizontalview;
        packageId = l;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        StickerPackageManager.getInstance().deletePackage(packageId);
    }
}
