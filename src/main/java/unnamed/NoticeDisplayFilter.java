package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops notices already shown with "do not show again", applies a request filter, and decides
 * which notices may be displayed.
 */
public final class NoticeDisplayFilter {
    public static List<NotificationDto> filter(List<NotificationDto> list, NoticeFilter filter) {
        List<NotificationDto> result = new ArrayList<NotificationDto>();
        for (NotificationDto notice : list) {
            if (NoticePrefs.getBoolean("notice_hidden_" + notice.getId())) {
                continue;
            }
            if (filter == null || filter.accept(notice)) {
                result.add(notice);
            }
        }
        return result;
    }

    /**
     * A condition of 0 shows everywhere; otherwise it is a set of flags and the target flag must
     * be in it.
     */
    public static boolean isShowable(int displayCondition, String displayConditionValue, int target) {
        return displayCondition == 0 || (displayCondition & target) != 0;
    }

    public static void markShown(long id, boolean showAgain) {
        NoticePrefs.put("notice_shown_" + id, System.currentTimeMillis());
        if (!showAgain) {
            NoticePrefs.put("notice_hidden_" + id, true);
        }
    }
}
