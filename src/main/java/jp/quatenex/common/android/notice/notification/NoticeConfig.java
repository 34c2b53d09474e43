/*
 * Process-wide static settings for the notice feature: which activity class NotificationTask
 * launches, whether notifications are enabled, which screen orientation the activity forces, and a
 * polling interval in seconds.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.pm.ActivityInfo;

public final class NoticeConfig {
    
    private static Class activityClass = NoticeNotificationActivity.class;
    
    /**
     * Starts true; disableNotifications is its only writer in this class and only sets false.
     */
    private static volatile boolean notificationsEnabled = true;
    
    /**
     * UNSPECIFIED leaves orientation to the system; any other value is applied in the activity's
     * onCreate.
     */
    private static volatile int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private static long pollingInterval = 10L;
    
    /**
     * Class put into the launch intent by NotificationTask, so it has to be an Activity for the
     * start to succeed.
     */
    public static void setActivityClass(Class activity) {
    	activityClass = activity;
    }
    
    public static Class getActivityClass() {
        return activityClass;
    }
        
    public static void setPollingInterval(long intervalSec) {
        pollingInterval = intervalSec;
    }
    
    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }
    
    public static void disableNotifications() {
        notificationsEnabled = false;
    }
    
    public static int getRequestedOrientation() {
        return requestedOrientation;
    }

}
