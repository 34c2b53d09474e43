package com.linecorp.lineat.android.activity.account;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.customview.thumbnail.CircleThumbnailDrawable;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;

/**
 * Loads the shared default profile bitmap off the main thread and draws it as a circle into the
 * header's thumbnail view. It only draws if neither the task nor the header was cancelled
 * meanwhile. On completion or cancellation it clears header.imageTask so that a new task can be
 * started.
 */
final class ProfileImageTask extends AsyncTask<ThumbImageView, Void, Bitmap> {

    final ProfileHeader header;

    /**
     * Weak, so a pending task does not keep the view alive after the drawer is gone.
     */
    private WeakReference<ThumbImageView> viewRef;

    ProfileImageTask(ProfileHeader header) {
        super();
        this.header = header;
    }

    @Override
    protected final Bitmap doInBackground(final ThumbImageView... views) {
        Bitmap result = null;
        if (!this.isCancelled() && views != null && views.length > 0) {
            this.viewRef = new WeakReference<ThumbImageView>(views[0]);
            result = this.header.loadBitmap(ApplicationHolder.getApplication().getResources());
            // If cancelled during decoding, the shared bitmap is recycled and no result is
            // returned.
            if (this.isCancelled()) {
                this.header.recycleBitmap();
                result = null;
            }
        }
        return result;
    }

    @Override
    protected final void onPostExecute(final Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null && this.viewRef != null) {
            final ThumbImageView view = this.viewRef.get();
            // The header flag covers the case where a real picture was set after this task began.
            if (view != null && !this.isCancelled() && !this.header.cancelled.get()) {
                view.setImageDrawable(new CircleThumbnailDrawable(bitmap));
            }
        }
        // Cleared on every completion, including when nothing was drawn, which lets startImageTask
        // start a new task.
        this.header.imageTask = null;
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }

    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        this.header.imageTask = null;
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }

}
