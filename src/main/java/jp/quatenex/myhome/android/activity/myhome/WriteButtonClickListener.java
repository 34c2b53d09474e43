/*
 * Starts the post writer for a result, with request code 1312 and the current home's mid; the
 * activity handles the returned result under that code.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;

import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

final class WriteButtonClickListener implements android.view.View.OnClickListener {
  final MyHomeActivity activity;

  WriteButtonClickListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onClick(View view) {
		PostWriteActivity.startForResult(activity, 1312, activity.viewState2.mid, null);
	}
}
