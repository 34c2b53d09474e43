package jp.quatenex.line.android.activity.shop.sticker;

import unnamed.ResultCallback3;

final class StickerMyListLoadCallback
    implements ResultCallback3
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
