/*
 * Callbacks for a my-packages view: the more control, a tapped package with its
 * StickerPackageInfo, and requests to delete or retry.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.model.StickerPackageInfo;

public interface StickerMyPackagesListener
{
    public abstract void onMoreClicked();

    public abstract void onPackageClicked(StickerPackageInfo stickerpackage);

    public abstract void onDeleteRequested();

    public abstract void onRetryRequested();
}
