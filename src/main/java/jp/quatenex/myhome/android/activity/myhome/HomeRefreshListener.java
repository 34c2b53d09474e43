/*
 * Forwards a pull-to-refresh gesture to the activity as a refresh with false as its flag.
 */
package jp.quatenex.myhome.android.activity.myhome;

final class HomeRefreshListener implements jp.quatenex.grouphome.android.view.RefreshListener {
  final MyHomeActivity activity;

  HomeRefreshListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onRefresh() {
		activity.refresh(false);
	}
}
