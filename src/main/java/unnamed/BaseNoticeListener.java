package unnamed;

/**
 * <p>
 * Abstract listener class
 * </p>
 */
public abstract class BaseNoticeListener implements NoticeListener {
}
