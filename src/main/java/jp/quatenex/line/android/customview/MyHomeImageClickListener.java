/*
 * On click, opens ImageViewerActivity for the object key of the target's download request, using
 * the image view's context.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;

final class MyHomeImageClickListener implements View.OnClickListener {

    final MyHomeImageView view;
    
    final ThumbnailLoadTarget target;

    MyHomeImageClickListener(final MyHomeImageView view, final ThumbnailLoadTarget target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        // The key is read at click time, so the target must hold a non-null request by then.
        ImageViewerActivity.launch(view.getContext(), target.getRequest().getObjectKey());
    }
}
