/*
 * Maintenance show-contents button. It dismisses the dialog, opens the link URL in a browser and
 * sends the task to the back. The notice stays in the queue, so it can be shown again when the
 * activity next resumes.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import unnamed.LinkLauncher;
import unnamed.NotificationDto;

final class ShowContentsClickListener implements DialogInterface.OnClickListener {

    final    NoticeNotificationActivity activity;

    private NotificationDto notice;


    public ShowContentsClickListener(NoticeNotificationActivity activity, NotificationDto notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        final String linkUrl = notice.getLinkUrl();
        
        LinkLauncher.openBrowser(NoticeManager.getActivity(), linkUrl);

        activity.moveTaskToBack(true);
    }
}
