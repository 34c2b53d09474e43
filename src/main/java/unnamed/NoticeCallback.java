package unnamed;

/**
 * callback for notice
 */
public interface NoticeCallback {

    /**
     * Implementations are passed to LineNoticeFacade.loadNotices and loadNoticesUnchecked.
     */
    void onNotices(boolean isDelta, NoticeInfo info);

}
