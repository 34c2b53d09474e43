/*
 * Handles a dialog button press for a notice. It closes the dialog, records the notice as shown
 * using the notice's own show-again flag, removes it from the shared pending list, then asks the
 * activity to show the next notice.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import java.util.List;

import unnamed.NotificationDto;
import unnamed.NoticeDisplayFilter;
import unnamed.NotificationStore;

class BaseNoticeClickListener implements DialogInterface.OnClickListener {
    
    final    NoticeNotificationActivity activity;
        
    /**
     * Protected so the link-opening subclasses can read the notice's URLs after this class's
     * onClick has already removed it from the list.
     */
    protected NotificationDto notice;
    
    
    public BaseNoticeClickListener(NoticeNotificationActivity activity, NotificationDto notice) {
        this.activity = activity;
        this.notice = notice;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        NoticeDisplayFilter.markShown(notice.getId(), notice.isShowAgain());
        
        final List<NotificationDto> list = NotificationStore.getNotices();
        list.remove(notice);
        
        activity.showNextNotice();
    }
}
