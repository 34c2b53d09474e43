/*
 * Runs one sticker list load on a background thread and hands the list to the callback on the main
 * thread. doInBackground installs a fresh StickerListResult in the callback before fetching, so
 * deliverResult in onPostExecute parses with that result.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import unnamed.ListOwnerType;
import unnamed.RefreshService;

final class StickerListTask extends AsyncTask
{

    final StickerListLoader loader;
    private boolean forceRefresh;
    private final Context context;
    private final StickerLoadCallback callback;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The single Boolean passed to execute picks the source: true reads RefreshService's edit
        // list and false reads the user's list. The activity passes its editMode here.
        forceRefresh = ((Boolean[])aobj)[0].booleanValue();
        callback.setResult(new StickerListResult(this, forceRefresh));
        List list;
        if(forceRefresh)
        {
            RefreshService.getInstance();
            list = RefreshService.getStickersForEdit();
        } else
        {
            RefreshService.getInstance();
            list = RefreshService.getMyStickers();
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Object obj1 = obj;
        obj1 = (List)obj1;
        super.onPostExecute(obj1);
        // A null list is still delivered; StickerListResult then reports it as an error.
        if(callback != null)
            callback.deliverResult(ListOwnerType.MINE, obj1);
    }

    public StickerListTask(StickerListLoader stickerlistloader, Context context1, StickerLoadCallback stickerloadcallback)
    {
        forceRefresh = false;
        loader = stickerlistloader;
        context = context1;
        callback = stickerloadcallback;
    }
}
