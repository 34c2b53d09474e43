/*
 * On click, shows a progress dialog and requests data for the mid in viewState2 through
 * ObsMediaFacade. The dialog goes to BlockRequestCallback, whose tasks dismiss it when the result
 * arrives.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.app.Dialog;
import android.view.View;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

import unnamed.DialogUtils;

final class ShowDialogClickListener implements View.OnClickListener {

    final MyHomeActivity activity;


    ShowDialogClickListener(MyHomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        Dialog progress = DialogUtils.showProgressDialog(activity);

        ObsMediaFacade.getService().requestData(activity.viewState2.mid, new BlockRequestCallback(this, progress));
    }
}
