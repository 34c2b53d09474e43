/*
 * Adapts ProgressListener callbacks for one upload item to UploadThread.publishProgress, adding
 * the item and whether a thumbnail went first, and narrowing both byte counts to int on the way.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.ProgressListener;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

final class UploadItemProgressListener implements ProgressListener {
	final UploadThread owner;
	final boolean useThumbnail;
	final UploadItemModel model;

	UploadItemProgressListener(UploadThread owner, UploadItemModel model, boolean useThumbnail) {
		this.owner = owner;
		this.model = model;
		this.useThumbnail = useThumbnail;
	}

	@Override
	public final void onProgress(long current, long total) {
		owner.publishProgress(model, (int) current, (int) total, useThumbnail);
	}
}
