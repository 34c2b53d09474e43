/*
 * Passes the page view's close event to the activity, which drops the page notice from the queue
 * and shows the next one.
 */
package jp.quatenex.common.android.notice.notification;

import jp.quatenex.common.android.notice.notification.view.EventPageListener;

final class PageEventListener implements EventPageListener {

    final NoticeNotificationActivity activity;

    PageEventListener(NoticeNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.closeCurrentNotice();
    }
}
