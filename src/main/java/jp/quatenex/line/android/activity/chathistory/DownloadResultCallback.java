/*
 * Receives the result of a sticker package download started from the message menu. When the second
 * result argument is a StickerShopState whose pack has at least one item, it posts a
 * ResultRunnable through the activity's runOnUiThread; otherwise it does nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.StickerShopState;
import unnamed.FutureCallback;

final class DownloadResultCallback implements FutureCallback
{
    final MessageMenuClickListener outer;

    DownloadResultCallback(MessageMenuClickListener owner)
    {
        this.outer = owner;
    }

    @Override
    public final void onTaskFinished(Object paramObject1, Object paramObject2, Throwable paramThrowable)
    {
        final StickerShopState stickerShopState = (StickerShopState) paramObject2;
        if ((stickerShopState != null) && (stickerShopState.pack != null) && (stickerShopState.pack.count > 0))
        {
            final Runnable runnable = new ResultRunnable(this, stickerShopState);
            this.outer.owner.activity.runOnUiThread(runnable);
        }
    }
}
