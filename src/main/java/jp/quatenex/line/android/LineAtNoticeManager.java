package jp.quatenex.line.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.linecorp.lineat.android.AppMode;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.activity.moremenu.MoreMenuActivity;
import jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity;
import jp.quatenex.line.android.activity.setting.SettingsNoticeActivity;

import unnamed.AppContext;
import unnamed.BoardInfo;
import unnamed.DebugSettings;
import unnamed.BroadcastUtil;
import unnamed.LineNoticeFacade;
import unnamed.LineNoticeConfig;
import unnamed.LocaleDetector;
import unnamed.NoticeCallbackResult;
import unnamed.NoticeResultData;
import unnamed.ProviderType;
import unnamed.ServerMode;
import unnamed.SettingKey;
import unnamed.StringUtils;

/**
 * Static, app-wide notice state. A request made before init is remembered and run once init
 * completes.
 */
public final class LineAtNoticeManager {
    private static volatile boolean initialized = false;
    private static volatile boolean pendingRequest = false;
    private static volatile long lastRequestTime = 0;
    private static AtomicBoolean forceRefresh = new AtomicBoolean();

    /**
     * When the notice feature is disabled nothing is set up, initialized stays false, and every
     * request is only marked pending.
     */
    public static void init(Context context) {
        if (!AppMode.isNoticeDisabled()) {
            LineNoticeConfig.resetInitialized();
            LineNoticeFacade.init(context);
            LineNoticeFacade.setListener(new AppLinkClickHandler());
            Locale locale = Locale.getDefault();
            LineNoticeConfig.setAppId("YOUR_NOTICE_APP_ID");
            // Alpha and beta builds use the beta server unless the debug setting, which defaults
            // to true, is turned off. Release and RC builds use the real server. Other build types
            // leave the environment unset.
            switch (AppConfig.buildPhase) {
                case BETA:
                case ALPHA:
                    if (DebugSettings.getInstance().getBoolean("DebugSettings.LAN_BETA_ENABLE", true)) {
                        LineNoticeConfig.setServerMode(ServerMode.BETA);
                        break;
                    }
                    LineNoticeConfig.setServerMode(ServerMode.ALPHA);
                    break;
                case RELEASE:
                case RC:
                    LineNoticeConfig.setServerMode(ServerMode.REAL);
                    break;
            }
            LineNoticeConfig.setProviderType(ProviderType.LINE3RD);
            String mid = AppContext.getSettings().getString(SettingKey.MID);
            // A user id is set only when a non-empty MID is stored.
            if (StringUtils.isNotEmpty(mid)) {
                LineNoticeConfig.setUserId(mid);
            }
            LineNoticeConfig.setLanguage(LocaleDetector.getLanguage(locale));
            LineNoticeConfig.setDisplayLanguage(LocaleDetector.getLanguage(locale));
            String regionCode = AppContext.getSettings().getString(SettingKey.REGION_CODE);
            // A stored region code takes precedence, and the device locale's country is only the
            // fallback.
            if (StringUtils.isEmpty(regionCode)) {
                regionCode = LocaleDetector.getCountry(locale);
            }
            LineNoticeConfig.setCountry(regionCode);
            LineNoticeConfig.setMarket("googleplay");
            LineNoticeConfig.clearNewly();
            LineNoticeConfig.setExtras(new HashMap());
            LineNoticeConfig.setBoardActivity(SettingsNoticeActivity.class);
            LineNoticeConfig.setNotificationReceiver(MyNoticeShowingActivity.class);
            // Each such broadcast makes the receiver schedule a later notice fetch.
            BroadcastUtil.register(context, new NoticeScheduleReceiver(), new IntentFilter("jp.quatenex.line.android.common.STOPED_LEGY"));
            // initialized must be true before the pending request runs, or requestNotices would
            // only defer it again.
            initialized = true;
            // a request made before initialization is run now
            if (pendingRequest) {
                requestNotices();
                pendingRequest = false;
            }
        }
    }

    /**
     * Clears language and country. init sets them again from the current locale.
     */
    public static void resetLocaleSettings() {
        LineNoticeConfig.setLanguage("");
        LineNoticeConfig.setDisplayLanguage("");
        LineNoticeConfig.setCountry("");
    }

    public static void openNoticeBoard() {
        if (initialized) {
            BoardInfo boardInfo = new BoardInfo();
            boardInfo.category = "notice";
            LineNoticeConfig.setBoardInfo(boardInfo);
            LineNoticeFacade.openBoard("notice");
        }
    }

    /**
     * Returns false when the request is deferred or throttled. Foreground requests share the 60000
     * ms gap with refreshNotices, while background requests are never throttled and leave
     * lastRequestTime untouched.
     */
    public static boolean requestNotices() {
        if (!initialized) {
            pendingRequest = true;
            return false;
        } else if (AppContext.getInstance().getState().isActive()) {
            // at most one request per minute
            if (System.currentTimeMillis() - lastRequestTime < 60000) {
                return false;
            }
            lastRequestTime = System.currentTimeMillis();
            LineNoticeFacade.loadNotices(true, new ForegroundNoticeCallback());
        } else {
            LineNoticeFacade.loadNoticesUnchecked(true, new BackgroundNoticeCallback());
        }
        return true;
    }

    public static void refreshNotices() {
        // Example: after a request at t=0, a refresh is skipped until t=60000. The force flag is
        // read and cleared in one step, so only one refresh ever uses it.
        if (initialized && System.currentTimeMillis() - lastRequestTime >= 60000) {
            lastRequestTime = System.currentTimeMillis();
            LineNoticeFacade.loadNotices(forceRefresh.getAndSet(false), new PeriodicNoticeCallback());
        }
    }

    /**
     * The badge updates only when the unread count changes. A follow-up refresh needs a returned
     * notification, a caller that asked for one, and an active session.
     */
    static void handleNoticeResult(boolean refreshAfter, NoticeCallbackResult result) {
        NoticeResultData notificationResult = (NoticeResultData) result.getData();
        int unreadCount;
        if (notificationResult.newCount != null) {
            unreadCount = notificationResult.newCount.getCount();
            if (AppContext.getSettings().getInt(SettingKey.NOTICE_UNREAD_COUNT) != unreadCount) {
                AppContext.getSettings().putInt(SettingKey.NOTICE_UNREAD_COUNT, unreadCount);
                MoreMenuActivity.updateNoticeBadge();
            }
        }
        if (notificationResult.notificationList != null && refreshAfter && AppContext.getInstance().getState().isActive()) {
            refreshNotices();
        }
    }

    /**
     * Only the app-link action is handled. Any exception ends the handling without reaching the
     * caller.
     */
    public static void handleAppLink(Context context, Intent intent) {
        try {
            if (intent.getAction() != null && "jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("appLinkUrl");
                if (StringUtils.isNotEmpty(stringExtra)) {
                    if (AppContext.getUrlSchemeService().parseUrl(stringExtra) != null) {
                        context.startActivity(LineAtLaunchActivity.createLaunchIntent(context, stringExtra));
                    } else if (stringExtra.startsWith("intent://")) {
                        String url = null;
                        int indexOf = stringExtra.indexOf("#Intent");
                        String[] split = stringExtra.split(";");
                        int length = split.length;
                        String scheme = null;
                        // the target scheme is given as "scheme=..." after "#Intent"
                        for (int i = 0; i < length; i++) {
                            String part = split[i];
                            if (part.contains("=")) {
                                String[] keyValue = part.split("=");
                                if (keyValue[0].equals("scheme")) {
                                    scheme = keyValue[1];
                                    break;
                                }
                            }
                        }
                        if (scheme != null) {
                            url = scheme + stringExtra.substring("intent".length(), indexOf);
                        }
                        if (url != null) {
                            if (AppContext.getUrlSchemeService().parseUrl(url) != null) {
                                context.startActivity(LineAtLaunchActivity.createLaunchIntent(context, url));
                                return;
                            }
                            Uri parse = Uri.parse(url);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", parse);
                            viewIntent.putExtra("com.android.browser.application_id", context.getPackageName());
                            context.startActivity(viewIntent);
                        }
                    } else {
                        try {
                            Uri parse = Uri.parse(stringExtra);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", parse);
                            viewIntent.putExtra("com.android.browser.application_id", context.getPackageName());
                            context.startActivity(viewIntent);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
