package jp.quatenex.grouphome.android.view;

final class SelectionRunnable implements Runnable {
    final CoverPullToRefreshListView view;
    final int position;

    SelectionRunnable(CoverPullToRefreshListView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.listView.setSelection(position);
    }
}
