/*
 * Handles the do-not-show button. Like the plain close path, it dismisses the dialog, removes the
 * notice from the shared list and shows the next one, but it records the notice as shown with
 * false instead of the notice's own show-again flag.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import java.util.List;

import unnamed.NotificationDto;
import unnamed.NoticeDisplayFilter;
import unnamed.NotificationStore;

final class DoNotShowClickListener implements DialogInterface.OnClickListener {
    
    final    NoticeNotificationActivity activity;
        
    private NotificationDto notice;
    
    
    public DoNotShowClickListener(NoticeNotificationActivity activity, NotificationDto notice) {
        this.activity = activity;
        this.notice = notice;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        // Passing false, whatever isShowAgain returns, is the only difference from
        // BaseNoticeClickListener.
        NoticeDisplayFilter.markShown(notice.getId(), false);
        
        final List<NotificationDto> list = NotificationStore.getNotices();
        list.remove(notice);
        
        activity.showNextNotice();
    }
}
