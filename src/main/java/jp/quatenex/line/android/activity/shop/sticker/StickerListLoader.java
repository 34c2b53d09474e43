/*
 * Shared entry point that holds only the newest StickerListTask. Each loadStickers call cancels
 * the previous task, with interruption, before starting a new one. A cancelled AsyncTask does not
 * run onPostExecute, so the old task's callback is never reached.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.Context;

public final class StickerListLoader
{
    public static StickerListLoader instance = null;
    static int initialPageSize = 20;
    static int maxPageSize = 30;
    private StickerListTask loadTask;

    /**
     * The instance is created on the first call and reused for all later calls.
     */
    public static StickerListLoader getInstance()
    {
        if(instance == null)
            instance = new StickerListLoader();
        return instance;
    }

    public final void loadStickers(Context context, boolean flag, StickerLoadCallback stickerloadcallback)
    {
        if(loadTask != null)
        {
            if(!loadTask.isCancelled())
                loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new StickerListTask(this, context, stickerloadcallback);
        loadTask.execute(new Boolean[] {
            Boolean.valueOf(flag)
        });
    }
}
