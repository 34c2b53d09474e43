/*
 * Maintenance terminate button. It dismisses the dialog and moves the task to the back without
 * touching the queue, so the maintenance notice stays pending.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

final class TerminateClickListener implements DialogInterface.OnClickListener {
    final    NoticeNotificationActivity activity;
    
    TerminateClickListener(NoticeNotificationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.moveTaskToBack(true);
    }
}
