/*
 * Runs on the UI thread after DownloadResultCallback has checked that the pack is present and
 * non-empty, and opens the sticker panel through onVoiceStop with the downloaded pack's package
 * id.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.StickerShopState;

final class ResultRunnable implements Runnable
{
    final StickerShopState result;
    final DownloadResultCallback callback;

    ResultRunnable(DownloadResultCallback callback, StickerShopState result)
    {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run()
    {
        callback.outer.owner.onVoiceStop(false, result.pack.packageId);
    }
}
