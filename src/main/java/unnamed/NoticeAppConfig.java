package unnamed;

import android.content.Context;

/**
 * What the notice screens read from the notice configuration.
 */
public final class NoticeAppConfig {
    public static Context getContext() {
        return LineNoticeConfig.getAppContext();
    }

    public static NoticeListener getListener() {
        return LineNoticeConfig.getListener();
    }
}
