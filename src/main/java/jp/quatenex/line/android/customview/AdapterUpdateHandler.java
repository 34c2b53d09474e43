/*
 * Delivers a sticker list posted from another thread to the adapter on the given looper's thread,
 * replacing the adapter's list and notifying its observers.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class AdapterUpdateHandler extends Handler
{
    final StickerListAdapter adapter;

    AdapterUpdateHandler(final StickerListAdapter adapter, Looper looper)
    {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            // The list is applied only while the adapter's currentPackageId is -100; otherwise the
            // message is ignored.
            if (-100L == this.adapter.currentPackageId)
            {
                // A message whose obj is not a List fails the cast and is dropped silently, so the
                // adapter keeps its old list.
                try
                {
                    List stickers = (List)message.obj;
                    this.adapter.stickers = stickers;
                    this.adapter.notifyDataSetChanged();
                }
                catch (Throwable e)
                {
                }
            }
            break;
        default:
            break;
        }
    }
}
