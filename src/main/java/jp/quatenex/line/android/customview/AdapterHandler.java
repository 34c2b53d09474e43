/*
 * Delivers loaded sticker lists to a StickerGridAdapter on the looper it is given; the adapter
 * passes the main looper. Message 1 replaces the adapter's list and redraws the grid, but only
 * while the adapter's requestId is -100.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class AdapterHandler extends Handler
{
    final StickerGridAdapter adapter;

    AdapterHandler(StickerGridAdapter stickergridadapter, Looper looper)
    {
        super(looper);
        adapter = stickergridadapter;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1: // '\001'
            // Any other requestId drops the result, and any other message code is ignored.
            if (-100L == adapter.requestId)
            {
                try
                {
                    // If obj is not a List, the cast throws, the throwable is swallowed and the
                    // old list stays; a null obj makes getCount return 0.
                    adapter.stickers = (List)message.obj;
                    adapter.notifyDataSetChanged();
                    return;
                }
                catch (Throwable throwable)
                {
                    return;
                }
            }
            break;
        }
    }
}
