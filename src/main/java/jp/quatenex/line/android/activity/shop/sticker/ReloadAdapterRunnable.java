/*
 * StickerMyListLoadCallback.onResult posts this through runOnUiThread; on the UI thread it calls
 * the activity's showList(true) and then updateButtons, reaching the activity through that
 * callback.
 */
package jp.quatenex.line.android.activity.shop.sticker;

final class ReloadAdapterRunnable
    implements Runnable
{

    final StickerMyListLoadCallback parent;

    ReloadAdapterRunnable(StickerMyListLoadCallback stickermylistloadcallback)
    {
        parent = stickermylistloadcallback;
    }

    @Override
    public final void run()
    {
        parent.activity.showList(true);
        parent.activity.updateButtons();
    }
}
