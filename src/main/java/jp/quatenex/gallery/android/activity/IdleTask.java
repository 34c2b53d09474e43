package jp.quatenex.gallery.android.activity;

final class IdleTask implements Runnable {
    final PhotoDetailActivity activity;

    IdleTask(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.preloadAdjacentPages();
    }
}
