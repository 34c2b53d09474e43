package jp.quatenex.myhome.android.activity.myhome;

/**
 * Runnable that sets the activity's list selection to row 0, bringing the list back to its first
 * row.
 */
final class ScrollToTopTask implements Runnable {

    final MyHomeActivity activity;


    ScrollToTopTask(MyHomeActivity activity) {
        this.activity = activity;
    }


    @Override
	public final void run() {
        activity.listView.getListView().setSelection(0);
    }
}
