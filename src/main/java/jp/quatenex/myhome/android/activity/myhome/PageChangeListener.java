/*
 * Passes each offset change to the adapter as its top padding, so the list's top spacing follows
 * the offset.
 */
package jp.quatenex.myhome.android.activity.myhome;

final class PageChangeListener implements jp.quatenex.grouphome.android.view.OffsetChangeListener {
  final MyHomeActivity activity;

  PageChangeListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onOffsetChanged(int i) {
		activity.adapter.setTopPadding(i);
	}
}
