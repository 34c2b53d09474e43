package jp.quatenex.gallery.android.activity;

/**
 * Applies the current item's filter through the edit panel.
 */
final class ApplyFilterTask implements Runnable {
    final PhotoDetailActivity activity;

    ApplyFilterTask(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.mediaSet.size() > 0 && !activity.isFinishing()) {
            activity.editController.selectItem(activity.mediaSet.getItem(activity.currentPosition));
        }
    }
}
