/*
 * Handles a finished package download for the selection view while that view still shows that
 * exact package and version.
 */
package jp.quatenex.line.android.customview;

import unnamed.StickerFileFetcher;
import unnamed.StickerResourceRequest;
import unnamed.TaskCallback;

final class SticonPackageCallback implements TaskCallback {

    final SticonSelectionView view;

    SticonPackageCallback(final SticonSelectionView view)
    {
        this.view = view;
    }

    @Override
	public final void onTaskFinished(final Object key, final Object data, final Throwable exception)
    {
        final StickerResourceRequest request = (StickerResourceRequest) key;
        // Results for another mode, package or version are ignored.
        if (view.type == SticonType.STICON_PACKAGE 
        		&& view.packageId == request.packageId 
        		&& view.packageVersion == request.packageVersion)
        {
            // On failure it sends WHAT_REQUEST_STICON_LIST, which makes the handler call
            // showPackage again for the same package id.
            if (exception != null)
            {
                final SticonMessage message = new SticonMessage();
                message.packageId = request.packageId;
                message.type = SticonType.STICON_PACKAGE;
                view.handler.sendMessage(view.handler
                        .obtainMessage(SticonSelectionHandler.WHAT_REQUEST_STICON_LIST, message));
            } else {
				// On success, the package fetched by id is loaded into the view's targetView.
				StickerFileFetcher.getInstance().fetch(request.packageId).into(view.targetView);
            }
        }
    }
}
