/*
 * Runnable that dismisses the activity's progress dialog, but only when that dialog exists and is
 * still showing.
 */
package jp.quatenex.gallery.android.activity;

final class BaseGalleryDismissRunnable implements Runnable {
	final BaseGalleryActivity activity;
	
	BaseGalleryDismissRunnable(BaseGalleryActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
