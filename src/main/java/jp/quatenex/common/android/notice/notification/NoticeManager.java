package jp.quatenex.common.android.notice.notification;

import unnamed.NoticeCallback;
import unnamed.NoticeList;

/**
 * 알림 매니저 클래스
 *
 */
public final class NoticeManager {
    /**
     * Set in onCreate and cleared in onDestroy. Link listeners open URLs from it, so it is null
     * while no notice activity exists.
     */
    private static NoticeNotificationActivity activity = null;
    /**
     * True from onCreate until onPause. NotificationTask starts the activity only while this is
     * false, and sets it first to block a second launch.
     */
    private static boolean resumed = false;
    
    
    public static NoticeNotificationActivity getActivity() {
        return activity;
    }
    
    public static void setActivity(NoticeNotificationActivity a) {
        activity = a;
    }
    
    protected static boolean isResumed() {
        return resumed;
    }
    
    protected static void setResumed(boolean r) {
        resumed = r;
    }

    /**
     * 공지, 배너 정보를 요청합니다.
     *
     * @param isShow true : 공지, 배너를 표시할 경우, false : 정보만 요청할 경우
     * @param isRemoteInfo true : 서버 request 호출, false : 로컬 정보를 사용
     * @param noticeList 요청 조건
     * @param callback 결과 콜백
     */
    public static void request(boolean isShow, boolean isRemoteInfo, NoticeList noticeList, NoticeCallback callback) {
        // SHOW reports results and then displays them; GET only reports them.
        RequestType type = isShow ? RequestType.SHOW : RequestType.GET;
        new NotificationTask(type, isRemoteInfo, noticeList, callback).execute();
    }
    
    public static void startPolling() {
        // Always remote, with no item filter and no callback, so results go straight to display.
        new NotificationTask(RequestType.POLLING, true, new NoticeList(), null).execute();
    }
    
}
