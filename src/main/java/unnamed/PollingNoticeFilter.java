package unnamed;

/**
 * Polling shows only what the notice activity can display: not banners.
 */
public class PollingNoticeFilter implements NoticeFilter {
    @Override
    public boolean accept(NotificationDto notice) {
        return NoticeTypeCodec.fromCode(notice.type) != NoticeTypeCodec.banner;
    }
}
