/*
 * Keeps notice-center state in three places: a refresh flag and an unread count in
 * GeneralKeyValueCache, and the notice list serialized under the NOTICENTER cache as "notis". The
 * timeline badge count in AppSettings is set together with the unread count so the two agree.
 * resetNotices clears all of this and marks a refresh as needed. updateUnreadNotices pulls the
 * badge count from NotificationApi, stores it, marks a refresh as needed and redraws the main
 * screen's badges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.main.MainActivity;

public final class NoticeCenterHelper {
	private static final ExceptionLogger log = unnamed.NotiCenterDialog.LOG;
	
	public static void resetNotices() {
		unnamed.GeneralKeyValueCache.setBoolean(unnamed.GeneralKey.NOTICENTER_NEED_TO_REFRESH, true);
		unnamed.GeneralKeyValueCache.removeCache2(unnamed.GeneralKey.NOTICENTER_UNREAD_COUNT);
		unnamed.AppSettings.setTimelineBadgeCount(0);
		unnamed.ObjectSerializeDao.write(unnamed.CacheType.NOTICENTER, "notis", null);
	}

    public static void clearUnreadCount() {
        unnamed.GeneralKeyValueCache.clearInt(unnamed.GeneralKey.NOTICENTER_UNREAD_COUNT);
        unnamed.AppSettings.setTimelineBadgeCount(0);
    }
	
	public static int getUnreadCount() {
	    return unnamed.GeneralKeyValueCache.getInt(unnamed.GeneralKey.NOTICENTER_UNREAD_COUNT);
	}
	
	public static boolean needsRefresh() {
	    return unnamed.GeneralKeyValueCache.getBoolean(unnamed.GeneralKey.NOTICENTER_NEED_TO_REFRESH);
	}
	
	public static List getNotices() {
	    List noticeList = (List)unnamed.ObjectSerializeDao.read(unnamed.CacheType.NOTICENTER, "notis");
	    // A missing or cleared list, such as the null written by resetNotices, reads as a new
	    // empty list, so callers never get null.
	    if (noticeList == null) {
	        noticeList = new ArrayList();
	    }
	    return noticeList;
	}
	
	public static void setNotices(List noticeList) {
	    unnamed.ObjectSerializeDao.write(unnamed.CacheType.NOTICENTER, "notis", noticeList);
	}
	
	public static void clearNeedRefresh() {
		unnamed.GeneralKeyValueCache.setBoolean(unnamed.GeneralKey.NOTICENTER_NEED_TO_REFRESH, false);
	}

    public static void updateUnreadNotices() {
        int unreadCount = unnamed.NotificationApi.getBadgeCount();

        unnamed.GeneralKeyValueCache.setBoolean(unnamed.GeneralKey.NOTICENTER_NEED_TO_REFRESH, true);
        unnamed.GeneralKeyValueCache.setInt(unnamed.GeneralKey.NOTICENTER_UNREAD_COUNT, unreadCount);
        unnamed.AppSettings.setTimelineBadgeCount(unreadCount);
        MainActivity.refreshBadges();
    }
}
