/*
 * Builds a thumbnail drawable off the UI thread from one source given at construction: a ready
 * bitmap, a content Uri, a file or raw bytes. The result runs through the view's optional
 * bitmapTransformer and is posted to the view's UI handler as a ThumbnailResultTask. Failures
 * caught here are posted there too, as FailureReason.UNKNOWN.
 */
package jp.quatenex.line.android.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.ImageResizer;

/**
 * Task for decoding image data on a background thread.
 */
final class ThumbnailDecodeTask implements Runnable {

    private final ThumbnailLoadTarget target;

    /**
     * Each constructor sets one of bitmap, bytes, uri and file and nulls the rest, and that choice
     * decides the branch taken in run.
     */
    private final Bitmap bitmap;

    private final byte[] bytes;

    private final Uri uri;

    private final File file;

    final OBSThumbnailView view;

    ThumbnailDecodeTask(final OBSThumbnailView view, final ThumbnailLoadTarget target, final Bitmap bitmap) {
        this.view = view;
        this.target = target;
        this.bitmap = bitmap;
        bytes = null;
        uri = null;
        file = null;
    }

    ThumbnailDecodeTask(final OBSThumbnailView view, final ThumbnailLoadTarget target, final byte[] bytes) {
        this.view = view;
        this.target = target;
        bitmap = null;
        this.bytes = bytes;
        uri = null;
        file = null;
    }

    ThumbnailDecodeTask(final OBSThumbnailView view, final ThumbnailLoadTarget target, final Uri uri) {
        this.view = view;
        this.target = target;
        bitmap = null;
        bytes = null;
        this.uri = uri;
        file = null;
    }

    ThumbnailDecodeTask(final OBSThumbnailView view, final ThumbnailLoadTarget target, final File file) {
        this.view = view;
        this.target = target;
        bitmap = null;
        bytes = null;
        uri = null;
        this.file = file;
    }

	@Override
	public final void run() {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Density scaling is off, so file and byte decodes keep their pixel size; the Uri path
			// goes through FileCache and does not use these options.
			options.inScaled = false;

			Bitmap decodedBitmap = null;
			// Sources are tried in the order bitmap, uri, file, bytes; a ready bitmap skips
			// decoding.
			if (bitmap != null) {
				decodedBitmap = bitmap;
			} else if (uri != null) {
				try {
					// FileCache.loadBitmap receives the request type. A missing file posts a
					// failure and ends the task at once.
					decodedBitmap = FileCache.loadBitmap(target.getRequest().getType(), uri);
				} catch (final FileNotFoundException fnfe) {
					view.uiHandler
							.post(new ThumbnailResultTask(view, target, FailureReason.UNKNOWN));
					return;
				}
			} else if (file != null) {
				decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			} else {
				// Only byte input is resized for preview by request type. A null bytes array
				// throws, and the catch below reports it.
				final Bitmap rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				decodedBitmap = ImageResizer.resizeForPreview(target.getRequest().getType(), rawBitmap);
			}

			// A decoder that returns null, as BitmapFactory does for unreadable data, ends in a
			// failure.
			if (decodedBitmap == null) {
				view.uiHandler.post(new ThumbnailResultTask(view, target, FailureReason.UNKNOWN));
			} 
			else {
            	// The transformer, if one is set, runs here on the background thread before the
            	// bitmap is wrapped.
            	if (view.bitmapTransformer != null) {
            		decodedBitmap = view.bitmapTransformer.transform(decodedBitmap);
            	}
				final BitmapDrawable decodedDrawable = new BitmapDrawable(decodedBitmap);
				view.uiHandler.post(new ThumbnailResultTask(view, target, decodedDrawable));
			}
		} catch (final Exception e) {
			// Any other exception, such as one from the transformer, is reported as UNKNOWN.
			view.uiHandler.post(new ThumbnailResultTask(view, target, FailureReason.UNKNOWN));
		}
	}
}
