/*
 * Sets the header title's alpha to the squared ratio j/i, forced to 0 below 0.075; for example, 30
 * of 100 gives 0.09.
 */
package jp.quatenex.myhome.android.activity.myhome;

final class ScrollAlphaListener implements jp.quatenex.grouphome.android.view.ScrollRatioListener {
  final MyHomeActivity activity;

  ScrollAlphaListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onScrollChanged(int i, int j) {
		float f = (float)j / (float)i;
		f *= f;
		if (f < 0.075F) {
			f = 0.0F;
		}
		activity.header.getTitleView().setAlpha(f);
	}
}
