/*
 * Turns a finished history task into a WHAT_SHOW_STICONS message for the selection view, after
 * preloading the listed bitmaps.
 */
package jp.quatenex.line.android.customview;

import java.util.List;

import unnamed.HistoryResult;
import unnamed.StickerBitmapCache;
import unnamed.TaskCallback;

final class SticonHistoryCallback implements TaskCallback
{

    final SticonSelectionView view;

    SticonHistoryCallback(final SticonSelectionView view)
    {
        this.view = view;
    }

    @Override
	public final void onTaskFinished(final Object key, final Object data, final Throwable exception)
    {
        final HistoryResult result = (HistoryResult) data;
        // Null data, or results that arrive after the view has left history mode, are dropped; key
        // and exception are not read.
        if (view.type == SticonType.STICON_HISTORY && result != null)
        {
    		final List stickers = result.sticons;
			final SticonMessage sticons = new SticonMessage();
			sticons.type = SticonType.STICON_HISTORY;
			sticons.stickers = stickers;
			// Preloading runs on the callback's thread before the handler shows the list.
			StickerBitmapCache.getInstance().preload(stickers);
            view.handler.sendMessage(view.handler.obtainMessage(SticonSelectionHandler.WHAT_SHOW_STICONS,
                    sticons));
        }
    }
}
