/*
 * Turns sticker download events into list refreshes: start, success, error and cancellation each
 * call the activity's refreshOnUiThread, while the two progress callbacks do no work and cause no
 * redraw.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import unnamed.StickerDownloadListener;

final class MyListDownloadListener
    implements StickerDownloadListener
{

    final ShopStickerMyListActivity activity;

    MyListDownloadListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onProgress(long l, long l1, int i)
    {
    }

    @Override
    public final void onSuccess(long l, long l1, long l2)
    {
        activity.refreshOnUiThread();
    }

    @Override
    public final void onPackageProgress(long l, long l1, long l2)
    {
    }

    @Override
    public final void onError(long l, long l1, Exception exception)
    {
        // An error refreshes the same way as success; the exception is neither shown nor logged
        // here.
        activity.refreshOnUiThread();
    }

    @Override
    public final void onCancelled(long l, long l1)
    {
        activity.refreshOnUiThread();
    }

    @Override
    public final void onStart()
    {
        activity.refreshOnUiThread();
    }
}
