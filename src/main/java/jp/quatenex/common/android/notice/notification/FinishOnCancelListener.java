/*
 * Cancel handler for the maintenance dialog: instead of advancing to the next notice, it sends the
 * whole task to the background and leaves the notice in the shared list.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final   NoticeNotificationActivity activity;
    
    public FinishOnCancelListener(NoticeNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.moveTaskToBack(true);
    }
}
