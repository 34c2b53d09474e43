/*
 * Runs when a notice dialog is cancelled instead of a button being pressed. It does the same
 * bookkeeping as a plain button press: the notice is marked shown with its own show-again flag,
 * removed from the shared list, and the next one is shown.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import java.util.List;

import unnamed.NotificationDto;
import unnamed.NoticeDisplayFilter;
import unnamed.NotificationStore;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    final    NoticeNotificationActivity activity;

    private NotificationDto notice;
    
    
    public DismissCancelListener(NoticeNotificationActivity activity, NotificationDto notice) {
        this.activity = activity;
        this.notice = notice;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        NoticeDisplayFilter.markShown(notice.getId(), notice.isShowAgain());
        
        final List<NotificationDto> list = NotificationStore.getNotices();
        list.remove(notice);
        
        activity.showNextNotice();
    }
}
