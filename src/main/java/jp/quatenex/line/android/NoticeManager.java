package jp.quatenex.line.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Browser;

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
import unnamed.LineNoticeConfig;
import unnamed.LineNoticeFacade;
import unnamed.LocaleDetector;
import unnamed.NoticeCallbackResult;
import unnamed.NoticeResultData;
import unnamed.ProviderType;
import unnamed.ServerMode;
import unnamed.SettingKey;
import unnamed.StringUtils;

public final class NoticeManager {
    private static volatile boolean initialized = false;
    private static volatile boolean initPending = false;
    private static volatile long lastRefreshMillis = 0;
    private static AtomicBoolean refreshInFlight = new AtomicBoolean();

    /**
     * When AppMode disables notices this returns at once and initialized stays false. Later calls
     * then do nothing, except refreshNotice, which only records initPending.
     */
    public static void initialize(Context context) {
        if (AppMode.isNoticeDisabled()) {
            return;
        }
        LineNoticeConfig.resetInitialized();
        LineNoticeFacade.init(context);
        LineNoticeFacade.setListener(new AppLinkListener());

        Locale currentLocale = Locale.getDefault();
        LineNoticeConfig.setAppId("YOUR_APP_ID");

        // ALPHA and BETA builds choose the phase from a debug preference, which defaults to BETA
        // when unset. RELEASE and RC use REAL, and any other phase leaves it unchanged.
        switch (AppConfig.buildPhase) {
            case BETA:
            case ALPHA:
                if (DebugSettings.getInstance().getBoolean("DebugSettings.LAN_BETA_ENABLE", true)) {
                    LineNoticeConfig.setServerMode(ServerMode.BETA);
                } else {
                    LineNoticeConfig.setServerMode(ServerMode.ALPHA);
                }
                break;
            case RELEASE:
            case RC:
                LineNoticeConfig.setServerMode(ServerMode.REAL);
                break;
        }

        LineNoticeConfig.setProviderType(ProviderType.LINE3RD);
        // The user id is set only when a stored MID is non-empty.
        String mid = AppContext.getSettings().getString(SettingKey.MID);
        if (StringUtils.isNotEmpty(mid)) {
            LineNoticeConfig.setUserId(mid);
        }
        LineNoticeConfig.setLanguage(LocaleDetector.getLanguage(currentLocale));
        LineNoticeConfig.setDisplayLanguage(LocaleDetector.getLanguage(currentLocale));
        String regionCode = AppContext.getSettings().getString(SettingKey.REGION_CODE);
        // A stored region code takes precedence over the device locale's country.
        if (StringUtils.isEmpty(regionCode)) {
            LineNoticeConfig.setCountry(LocaleDetector.getCountry(currentLocale));
        } else {
            LineNoticeConfig.setCountry(regionCode);
        }
        LineNoticeConfig.setMarket("googleplay");
        LineNoticeConfig.clearNewly();

        LineNoticeConfig.setExtras(new HashMap<>());
        LineNoticeConfig.setBoardActivity(SettingsNoticeActivity.class);
        LineNoticeConfig.setNotificationReceiver(MyNoticeShowingActivity.class);
        // A stop broadcast makes StopReceiver schedule a randomly delayed notice alarm.
        BroadcastUtil.register(context, new StopReceiver(), new IntentFilter("jp.quatenex.line.android.common.STOPED_LEGY"));

        // The flag is set only after configuration is complete. A refresh requested earlier is
        // replayed once here, before initPending is cleared.
        initialized = true;
        if (initPending) {
            refreshNotice();
            initPending = false;
        }
    }

    /**
     * Blanks language, display language and country only; the user id and other settings are kept.
     */
    public static void resetUserData() {
        LineNoticeConfig.setLanguage("");
        LineNoticeConfig.setDisplayLanguage("");
        LineNoticeConfig.setCountry("");
    }

    /**
     * Ignored until initialize has completed.
     */
    public static void reportNoticeShown() {
        if (initialized) {
            BoardInfo report = new BoardInfo();
            report.category = "notice";
            LineNoticeConfig.setBoardInfo(report);
            LineNoticeFacade.openBoard("notice");
        }
    }

    /**
     * Returns true when a request was sent. In the foreground there is at most one check per 60000
     * ms, sharing lastRefreshMillis with refreshUnreadCount. Example: last check at t=0, a call at
     * 45 s returns false, a call at 60 s proceeds.
     */
    public static boolean refreshNotice() {
        if (initialized) {
            if (AppContext.getInstance().getState().isActive()) {
                if (System.currentTimeMillis() - lastRefreshMillis < 60 * 1000) {
                    return false;
                }
                lastRefreshMillis = System.currentTimeMillis();
                LineNoticeFacade.loadNotices(true, new NoticeCheckCallback());
                return true;
            }

            // In the background it refreshes without throttling and without updating the
            // timestamp.
            LineNoticeFacade.loadNoticesUnchecked(true, new NoticeRefreshCallback());
            return true;
        }

        // Called before initialization, this records the request for initialize to replay, and
        // returns false.
        initPending = true;
        return false;
    }

    /**
     * Uses the same 60 s window as a foreground refresh, and returns silently inside the window or
     * before initialization.
     */
    public static void refreshUnreadCount() {
        if (initialized) {
            if (System.currentTimeMillis() - lastRefreshMillis < 60 * 1000) {
                return;
            }
            lastRefreshMillis = System.currentTimeMillis();
            LineNoticeFacade.loadNotices(refreshInFlight.getAndSet(false), new UnreadCountCallback());
        }
    }

    static void handleNoticeResult(boolean showMessage, NoticeCallbackResult result) {
        // Result data must be a NoticeData, otherwise the cast throws.
        NoticeResultData noticeObj = (NoticeResultData) result.getData();
        if (noticeObj.newCount != null) {
            int count = noticeObj.newCount.getCount();

            // The count is stored, and the badge updated, only when it changed.
            if (AppContext.getSettings().getInt(SettingKey.NOTICE_UNREAD_COUNT) != count) {
                AppContext.getSettings().putInt(SettingKey.NOTICE_UNREAD_COUNT, count);
                MoreMenuActivity.updateNoticeBadge();
            }
        }
        if (noticeObj.notificationList != null) {
            // showMessage is true only from NoticeRefreshCallback, so only a background refresh
            // chains into a throttled unread-count check.
            if (showMessage && AppContext.getInstance().getState().isActive()) {
                refreshUnreadCount();
            }
        }
    }


    public static void handleAppLinkClick(Context context, Intent intent) {

        // Any exception is swallowed, so a malformed link simply does nothing.
        try {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK".equals(action)) {
                    // App Link clicked.

                    String appLinKUrl = intent.getStringExtra("appLinkUrl");

                    if (StringUtils.isNotEmpty(appLinKUrl)) {
                        // Links the scheme handler resolves open in-app through the launch
                        // activity. Others open as a VIEW intent tagged with this package as
                        // application id.
                        if (AppContext.getUrlSchemeService().parseUrl(appLinKUrl) != null) {
                            Intent launchIntent = LineAtLaunchActivity.createLaunchIntent(context, appLinKUrl);
                            context.startActivity(launchIntent);
                        } else {
                            if (appLinKUrl.startsWith("intent://")) {
                                // Rebuild the URL with the scheme given after "#Intent"
                                int nIntentIndex = appLinKUrl.indexOf("#Intent");
                                String schemeStr = null;
                                String[] parseStr = appLinKUrl.split(";");
                                int len = parseStr.length;
                                for (int i = 0; i < len; i++) {
                                    String tmp = parseStr[i];
                                    if (tmp.contains("=")) {
                                        // Only the text between the first and second "=" is taken
                                        // as the scheme.
                                        String[] splitStr = tmp.split("=");
                                        if (splitStr[0].equals("scheme")) {
                                            schemeStr = splitStr[1];
                                            break;
                                        }
                                    }
                                }

                                if (schemeStr != null) {
                                    appLinKUrl = appLinKUrl.substring(0, nIntentIndex);
                                    appLinKUrl = appLinKUrl.replace("intent", schemeStr);
                                } else {
                                    // Without a scheme= part the link is dropped.
                                    appLinKUrl = null;
                                }

                                if (appLinKUrl != null) {
                                    if (AppContext.getUrlSchemeService().parseUrl(appLinKUrl) != null) {
                                        Intent launchIntent = LineAtLaunchActivity.createLaunchIntent(context, appLinKUrl);
                                        context.startActivity(launchIntent);
                                    } else {
                                        Uri uri = Uri.parse(appLinKUrl);
                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                        String pkgName = context.getPackageName();
                                        i.putExtra(Browser.EXTRA_APPLICATION_ID, pkgName);
                                        context.startActivity(i);
                                    }
                                }
                            } else {
                                try {
                                    Uri uri = Uri.parse(appLinKUrl);
                                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                    String pkgName = context.getPackageName();
                                    i.putExtra(Browser.EXTRA_APPLICATION_ID, pkgName);
                                    context.startActivity(i);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
