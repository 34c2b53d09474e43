package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Accepts the notices whose type is one of the comma-separated items.
 */
public class CsvNoticeFilter implements NoticeFilter {
    private final List<String> types;

    public CsvNoticeFilter(String items) {
        types = Arrays.asList(items.split("\\s*,\\s*"));
    }

    @Override
    public boolean accept(NotificationDto notice) {
        return types.contains(notice.type);
    }
}
