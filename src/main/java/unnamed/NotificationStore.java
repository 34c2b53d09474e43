package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices waiting to be shown, and the merge of server notices into the notice database.
 */
public final class NotificationStore {
    private static List<NotificationDto> notices = new ArrayList<NotificationDto>();

    public static synchronized List<NotificationDto> getNotices() {
        return notices;
    }

    public static synchronized void setNotices(List<NotificationDto> list) {
        notices = list == null ? new ArrayList<NotificationDto>() : new ArrayList<NotificationDto>(list);
    }

    public static void setServerTimestamp(long timestamp) {
        NoticePrefs.put("notice_server_timestamp", timestamp);
    }

    public static void setLocalTimestamp(long timestamp) {
        NoticePrefs.put("notice_local_timestamp", timestamp);
    }

    /**
     * Saves the given notices over the stored ones with the same id and returns all stored
     * notices. A revision above 0 is kept as the last revision.
     */
    public static List<NotificationDto> mergeNotifications(List<NotificationDto> list, long lastRevision) {
        NoticeDatabase database = new NoticeDatabase(NoticeAppConfig.getContext());
        if (list != null) {
            for (NotificationDto notice : list) {
                database.saveNotification(notice);
            }
        }
        if (lastRevision > 0) {
            NoticePrefs.put("notice_last_revision", lastRevision);
        }
        List<NotificationDto> stored = database.getNotifications();
        database.close();
        return stored;
    }
}
