package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits notices into those still open and those past their close date.
 */
public class NotificationSplitResult {
    private final List<NotificationDto> validList = new ArrayList<NotificationDto>();
    private final List<NotificationDto> invalidList = new ArrayList<NotificationDto>();

    public NotificationSplitResult(List<NotificationDto> list) {
        long now = System.currentTimeMillis();
        for (NotificationDto notice : list) {
            if (notice.getCloseDate() > 0 && notice.getCloseDate() < now) {
                invalidList.add(notice);
            } else {
                validList.add(notice);
            }
        }
    }

    public List<NotificationDto> getValidList() {
        return validList;
    }

    public List<NotificationDto> getInvalidList() {
        return invalidList;
    }
}
