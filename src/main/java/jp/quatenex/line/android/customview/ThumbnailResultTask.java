/*
 * Runs on the view's UI handler and reports one thumbnail outcome: failure, loaded drawable or
 * cancel. Which one depends on the constructor that built the task. Results for a request the view
 * no longer wants are dropped.
 */
package jp.quatenex.line.android.customview;

import android.graphics.drawable.BitmapDrawable;

import jp.quatenex.line.android.obs.FailureReason;

/**
 * Task for callback.
 */
final class ThumbnailResultTask implements Runnable {

    private final ThumbnailLoadTarget target;

    private final BitmapDrawable drawable;

    private final FailureReason error;

    final OBSThumbnailView view;

    ThumbnailResultTask(final OBSThumbnailView view, final ThumbnailLoadTarget target, final FailureReason error) {
        this.view = view;
        this.target = target;
        drawable = null;
        this.error = error;
    }

    ThumbnailResultTask(final OBSThumbnailView view, final ThumbnailLoadTarget target,
            final BitmapDrawable drawable) {
        this.view = view;
        this.target = target;
        this.drawable = drawable;
        error = null;
    }

    ThumbnailResultTask(final OBSThumbnailView view, final ThumbnailLoadTarget target) {
        this.view = view;
        this.target = target;
        drawable = null;
        error = null;
    }

	@Override
	public final void run() {
		// The check uses this task's own target URL, so a late result for an older request is
		// ignored.
		try {
			// doesn't match the task
			if (!view.isCurrentRequest(target.getRequestKey())) {
				return;
			}
			// The flag is set on the view's current target, which the check above ties to this
			// task's URL.
			view.currentTarget
					.loaded = true;
			// Error takes precedence over drawable; with neither set, the outcome is a cancel.
			if (error != null) {
				view.onThumbnailFailed();
			} else if (drawable != null) {
				// A drawable without a bitmap counts as a failure.
				if (drawable.getBitmap() != null) {
					view.onThumbnailLoaded(target, drawable);
				} else {
					view.onThumbnailFailed();
				}
			} else {
				view.onThumbnailCanceled();
			}
		} catch (Exception e) {
			// An exception in any of the view's callbacks also ends in onThumbnailFailed.
			view.onThumbnailFailed();
		}
	}

}
