/*
 * Forwards a pull-to-refresh gesture to activity.refresh(false). ReloadTask later ends the pull
 * animation through onRefreshComplete.
 */
package jp.quatenex.myhome.android.activity.postend;

final class RefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final PostEndActivity activity;

    RefreshListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refresh(false);
    }
}
