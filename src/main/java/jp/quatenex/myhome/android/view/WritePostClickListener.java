/*
 * Handles the write option of PostWriteMenu. It records a tap analytics event, starts
 * PostWriteActivity, and then hides the menu. With canWriteDirectly, which PostWriteMenu fixes to
 * true, the plain start runs. The other branch starts the activity for request 1312 with
 * MyHomeHelper.getMyMid(), a result PostWriteMenu.handleActivityResult passes to its listener.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

import jp.quatenex.myhome.android.activity.write.PostWriteActivity;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.MyHomeHelper;

final class WritePostClickListener implements View.OnClickListener {
    final PostWriteMenu owner;

    WritePostClickListener(PostWriteMenu menu) {
        this.owner = menu;
    }

    public final void onClick(View v) {
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.HOMETAB_TAP_POSTBUTTON_WRITEPOST);
        if (owner.canWriteDirectly) {
            PostWriteActivity.start(owner.activity, null);
        } else {
            PostWriteActivity.startForResult(owner.activity, 1312, MyHomeHelper.getMyMid(), null);
        }
        owner.hide();
    }
}
