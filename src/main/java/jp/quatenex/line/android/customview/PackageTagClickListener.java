/*
 * Routes clicks in the package strip by the clicked view's tag: a Long equal to MENU_TAG opens the
 * menu, a Long equal to DELETE_TAG asks the action listener to delete, and a StickerRecord selects
 * that package.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import jp.quatenex.line.android.model.StickerRecord;

final class PackageTagClickListener
    implements View.OnClickListener
{
    final StickerMyPackagesHorizontalView packagesView;

    PackageTagClickListener(final StickerMyPackagesHorizontalView packagesView)
    {
        this.packagesView = packagesView;
    }

    @Override
    public final void onClick(View view)
    {
        Object tag = view.getTag();
        // Untagged views and tags of any other type are ignored.
        if (tag == null)
            return;
        if ((tag instanceof Long))
        {
            long id = ((Long)tag).longValue();
            // Compared as primitive longs, so equal values match even when the Long objects
            // differ; with no action listener set, the delete tag does nothing.
            if (id == StickerMyPackagesHorizontalView.MENU_TAG.longValue())
                this.packagesView.onMenuClicked();
            else if ((id == StickerMyPackagesHorizontalView.DELETE_TAG.longValue()) && (this.packagesView.actionListener != null))
                this.packagesView.actionListener.onDelete();
        }
        else if ((tag instanceof StickerRecord))
        {
            StickerRecord stickerRecord = (StickerRecord)tag;
            this.packagesView.selectPackage(stickerRecord);
        }
    }
}
