/*
 * Routes finished sticon list tasks to the selection view's handler by request type. An
 * available-sticons result becomes a WHAT_SHOW_STICONS message for the package, with its bitmaps
 * preloaded. A single-sticon result becomes a WHAT_SHOW_STICON message while history is showing.
 */
package jp.quatenex.line.android.customview;

import java.util.List;

import jp.quatenex.line.android.model.Sticon;
import unnamed.RequestKey;
import unnamed.StickerBitmapCache;
import unnamed.StickerResourceResolver;
import unnamed.StickerShopState;
import unnamed.TaskCallback;

final class SticonListCallback implements TaskCallback
{

    final SticonSelectionView view;

    SticonListCallback(final SticonSelectionView view)
    {
        this.view = view;
    }

    @Override
	public final void onTaskFinished(final Object key, final Object data, final Throwable exception)
    {
        // The request's count field carries the package id here; null data ends the call with
        // nothing sent.
        final RequestKey stickerListRequest = (RequestKey) key; 
        final StickerShopState result = (StickerShopState) data;
        if (result != null) {
			
			switch (stickerListRequest.type) {
	        case GET_AVAILABLE_STICONS:
	        
	            // Only the package still being shown gets the list, so a late reply for another
	            // package is dropped.
	            if (view.type == SticonType.STICON_PACKAGE && view.packageId == stickerListRequest.count)
	            {
	            	
	            	final List stickers = result.shopItems;
	            	
					final SticonMessage sticons = new SticonMessage();
					sticons.type = SticonType.STICON_PACKAGE;
					sticons.packageId = stickerListRequest.count;
					sticons.stickers = stickers;
					StickerBitmapCache.getInstance().preload(stickers);
					
	                view.handler.sendMessage(view.handler.obtainMessage(SticonSelectionHandler.WHAT_SHOW_STICONS,
	                        sticons));
	            }
	            break;
	        case GET_A_STION:
	        	// A single sticon is forwarded only in history mode, and the handler accepts
	        	// history messages without comparing packages.
	        	if (view.type == SticonType.STICON_HISTORY) {
	        		final Sticon sticon = result.shopTab;
	        		int version = StickerResourceResolver.getInstance().getMetaVersion(sticon.packageId);
	        		
	        		final SticonMessage message = new SticonMessage();
					message.type = SticonType.STICON_HISTORY;
					message.packageId = stickerListRequest.count;
	        		// position carries the package's meta version; the handler looks the version
	        		// up again itself.
	        		message.position = version;
	        		message.sticker = sticon;
	        		view.handler.sendMessage(view.handler.obtainMessage(SticonSelectionHandler.WHAT_SHOW_STICON, message));
	        	}
				break;
			default:
				break;
	        }
        }
    }
}
