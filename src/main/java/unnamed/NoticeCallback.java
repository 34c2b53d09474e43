package unnamed;

/**
 * callback for notice
 */
public interface NoticeCallback {

    /**
     * Implementations are passed to LineNoticeFacade.loadNotices and loadNoticesUnchecked.
     */
    default void onNotices(boolean isDelta, NoticeInfo info) {
    }

    /**
     * NotificationTask reports its result here.
     */
    default void onResult(boolean success, NoticeCallbackResult result) {
    }

}
