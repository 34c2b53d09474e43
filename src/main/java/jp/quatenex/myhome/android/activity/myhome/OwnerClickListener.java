/*
 * On a click, opens the attachment picker only when the signed-in user's mid equals the viewed
 * home's mid and no attachment dialog is already showing.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;

import jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoViewListener;
import unnamed.MyHomeHelper;

final class OwnerClickListener implements android.view.View.OnClickListener, HomeCoverInfoViewListener {
  final MyHomeActivity activity;

  OwnerClickListener(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onClick(View view) {
		if (MyHomeHelper.getMyMid().equals(activity.viewState2.mid) && !activity.attachmentHelper.isDialogShowing()) {
			activity.attachmentHelper.showPickerDialog();
		}
	}
}
