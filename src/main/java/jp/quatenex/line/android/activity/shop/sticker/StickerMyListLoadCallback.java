/*
 * Handles a task result: any Boolean sets showNotDownloaded, and only a true value reloads the
 * list on the UI thread, and only while the activity is resumed, outside edit mode and with an
 * adapter. Non-Boolean results, including null, are ignored.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import unnamed.BackgroundTaskResultCallback;

final class StickerMyListLoadCallback
    implements BackgroundTaskResultCallback
{

    final ShopStickerMyListActivity activity;

    StickerMyListLoadCallback(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onResult(Object paramObject)
    {
        if(paramObject instanceof Boolean)
        {
            boolean flag = ((Boolean)paramObject).booleanValue();
            activity.showNotDownloaded = true;
            if(flag && activity.resumed && !activity.editMode && activity.adapter != null)
                activity.runOnUiThread(new ReloadAdapterRunnable(this));
        }
    }
}
