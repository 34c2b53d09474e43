/*
 * Applies list load results to ShopStickerMyListActivity, acting only on results for the
 * activity's current owner type. A non-empty list replaces the adapter's contents. In edit mode it
 * adds the edit-description row at the top; outside edit mode it sets up the header button and the
 * download listener. An empty list shows the empty view, and a load error for the current owner
 * opens an error dialog.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;
import java.util.List;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ListOwnerType;
import unnamed.RefreshService;

final class StickerListLoadListener extends StickerLoadCallback
{

    final ShopStickerMyListActivity activity;

    StickerListLoadListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onLoaded(ListOwnerType listownertype, List list, boolean flag)
    {
        // Results for another owner type, or results that arrive before the adapter exists, are
        // dropped without touching the screen.
        if(activity.adapter != null && listownertype != null && activity.ownerType.equals(listownertype))
        {
            if(list != null && list.size() > 0)
            {
                // Clearing without a notification and then calling addItems redraws the list once,
                // not twice.
                activity.adapter.clearItemsNotify(false);
                activity.adapter.addItems(list, flag);
                if(activity.editMode)
                {
                    if(!activity.initialEditMode)
                    {
                        activity.header.showRightButton();
                        activity.header.setRightButtonOnClickListener(activity.rightButtonListener);
                    }
                    // The EDIT_DESC item is created once and reused on every reload; addItem
                    // places it at index 0.
                    if(activity.currentItem==null){
                        activity.currentItem=new StickerItem(ItemType.EDIT_DESC);
                    }
                    activity.adapter.addItem(activity.currentItem);
                } else
                {
                    // Only the first item's ownership decides whether the right header button is
                    // shown.
                    if(((StickerItem)list.get(0)).isOwned())
                    {
                        activity.header.showRightButton();
                        activity.header.setRightButtonOnClickListener(activity.rightButtonListener);
                    }
                    // showNotDownloaded guards the registration so the download listener is added
                    // once; StickerMyListLoadCallback.onResult also sets this flag.
                    if(!activity.showNotDownloaded)
                    {
                        activity.showNotDownloaded = true;
                        RefreshService.getInstance().addDownloadListener(activity.downloadListener);
                    }
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                if(activity.moveToNotDownloaded)
                {
                    // Cleared before the scroll, so only the first load after the flag is set
                    // jumps to the first pending item.
                    activity.moveToNotDownloaded = false;
                    activity.listView.setSelection(activity.adapter.getFirstPendingIndex());
                }
            } else
            {
                activity.showEmptyView();
                if(activity.editMode)
                    activity.header.hideRightButton();
            }
            activity.updateButtons();
        }
    }

    @Override
    public final void onLoadError(ListOwnerType listownertype, Exception exception)
    {
        if(listownertype != null && activity.ownerType.equals(listownertype))
            ErrorDialogs.createErrorDialog(activity, exception, null).show();
    }
}
