package unnamed;

import android.content.Context;

import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.notification.NoticeManager;

/**
 * <p>
 * Entry point for plugin initialization
 * </p>
 */
public final class LineNoticeFacade {

    /** CHECKSTYLE:OFF */
    private static final NoticeLogger LOG = new NoticeLogger("LAN");
    /** CHECKSTYLE:ON */

    public static void init(final Context context) {
        LOG.debug("LineNotice init");
        // set context
        LineNoticeConfig.init(context);
        // Runs only after the context is stored, because getAppContext throws until then.
        NotificationInitializer.init();
        ModuleInitializer.init();
        LOG.debug("LineNotice init end");
    }

    /**
     * setting internal listener
     */
    public static void setListener(final NoticeListener listener) {
        // LineNoticeConfig wraps the listener in a ListenerAdapter before storing it.
        LineNoticeConfig.setListener(listener);
    }

    /**
     * get banner information
     *
     * @param keyEnabled whether a key is enabled or disabled.
     */
    public static void loadNotices(boolean keyEnabled, final NoticeCallback callback) {
        NoticeList settings = new NoticeList();
        // The first argument, true here and false in loadNoticesUnchecked, is the only difference
        // between the two methods. Each call builds fresh NotificationSettings.
        NoticeManager.request(true, keyEnabled, settings, callback);
    }

    public static void loadNoticesUnchecked(boolean keyEnabled, final NoticeCallback callback) {
        NoticeList settings = new NoticeList();
        NoticeManager.request(false, keyEnabled, settings, callback);
    }

    /**
     * opens board activity.
     *
     * @param locationString
     */
    public static void openBoard(String locationString) {
        BoardManager.openBoard(locationString);
    }
}
