package jp.quatenex.gallery.android.activity;

import jp.quatenex.line.android.common.view.LoadingDialog;

/**
 * Shows the activity's progress dialog unless one is already showing.
 */
final class BaseGalleryShowRunnable implements Runnable {
    final BaseGalleryActivity activity;

    BaseGalleryShowRunnable(BaseGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || (activity.progressDialog != null && activity.progressDialog.isShowing())) {
            return;
        }
        activity.progressDialog = new LoadingDialog(activity);
        activity.progressDialog.show();
    }
}
