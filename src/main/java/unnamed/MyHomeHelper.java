/*
 * Static helpers for the current user's identity, display names, channel tokens and language tags,
 * and for launching video, main and external-app screens. Many methods call getHelper() first only
 * to make sure the PhotoHelper singleton exists before static lookups run. The token methods turn
 * a port number from MyHomeConfig into a string key for ChannelTokenManager. Names that are shown
 * pass through replaceSurrogates.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoPlayer;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoServiceType;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.timeline.TimeLineActivity;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.util.AppLauncher;
import jp.quatenex.myhome.android.activity.timeline.TimelineConstants;
import jp.quatenex.myhome.android.model2.BaseContent;

public final class MyHomeHelper {

    private static PhotoHelper helper;

    /**
     * Lazily creates the helper from the application object on the first call, with no locking.
     */
    public static PhotoHelper getHelper() {
        if (helper == null) {
            helper = new PhotoHelper(ApplicationHolder.getApplication());
        }
        return helper;
    }

    public static String getLocalizedMid() {
        getHelper();
        String name = AppContext.getInstance().getMyProfile().getName();
        // A null profile name comes back as an empty string.
        return replaceSurrogates(name);
    }

    public static String getMyMid() {
        getHelper();
        return PhotoHelper.getUserId();
    }

    public static boolean isMyMid(String mid) {
        getHelper();
        String myMid = PhotoHelper.getUserId();
        // Returns false when either id is blank, so two blank ids never match.
        return !StringUtils.isBlank(myMid) && !StringUtils.isBlank(mid) ? myMid.equals(mid) : false;
    }

    public static String getMyHomeKey() {
        MyHomeConfig.getInstance();
        // The home port is the token key. The group-key methods use the timeline port instead.
        String port = String.valueOf(MyHomeConfig.getHomePort());
        getHelper();
        return ChannelTokenManager.getInstance().getToken(port);
    }

    public static String getMyHomeGroupKey() {
        MyHomeConfig.getInstance();
        String port = String.valueOf(MyHomeConfig.getTimelinePort());
        getHelper();
        return ChannelTokenManager.getInstance().getToken(port);
    }

    public static void removeMyHomeGroupKey() {
        MyHomeConfig.getInstance();
        String port = String.valueOf(MyHomeConfig.getTimelinePort());
        getHelper();
        // Uses the same timeline-port key as getMyHomeGroupKey.
        ChannelTokenManager.getInstance().fetchToken(port);
    }

    public static void removeMyHomeKey() {
        MyHomeConfig.getInstance();
        String port = String.valueOf(MyHomeConfig.getHomePort());
        getHelper();
        // Uses the same home-port key as getMyHomeKey.
        ChannelTokenManager.getInstance().fetchToken(port);
    }

    /**
     * An empty mid gives "unknown", and the user's own mid gives the profile name. For other
     * users, "unknown" replaces an empty name only when forceReturnName is set. Otherwise a null
     * name becomes "" after replaceSurrogates.
     */
    public static String resolveDisplayName(String mid, boolean refresh, boolean forceReturnName) {
        String name;
        if (StringUtils.isEmpty(mid)) {
            name = "unknown";
        } else {
            if (getHelper().getUserId().equals(mid)) {
                name = getLocalizedMid();
            } else {
                name = AppAccessAdapter.getDisplayName(mid, refresh);
                if (forceReturnName && StringUtils.isEmpty(name)) {
                    name = "unknown";
                }
                name = replaceSurrogates(name);
            }
        }
        return name;
    }

    public static void playVideo(Activity parent, BaseContent content) {
        // Does nothing unless content has a non-empty namespace, service name and object id.
        if (content != null && StringUtils.isNotEmpty(content.obsNamespace)
                && StringUtils.isNotEmpty(content.serviceName) && StringUtils.isNotEmpty(content.objectId)) {
            getHelper();
            String objectStorageName = content.obsNamespace;
            String serviceName = content.serviceName;
            String serverId = content.objectId;
            Intent intent = new Intent(parent, VideoPlayer.class);
            intent.setType("video/*");
            intent.putExtra("viewMode", VideoServiceType.MYHOME.name());
            intent.putExtra("contentType", ContentType.VIDEO.getValue());
            intent.putExtra("severId", serverId);
            intent.putExtra("serviceName", serviceName);
            intent.putExtra("objectStorageName", objectStorageName);
            parent.startActivity(intent);
        }
    }

    public static String getLocalizedMidForUser() {
        getHelper();
        // The country code from AppContext becomes the suffix of the tag.
        String mid = AppContext.getInstance().getCountryCode();
        return buildLanguageTag(mid);
    }

    /**
     * Returns the UI language code, an underscore and the argument. Example: an English locale
     * with "JP" gives "en_JP", and zh_CN gives "zh-Hans_JP". Chinese with a country other than CN
     * or TW uses the localized resource string when it is non-empty, else "zh". The legacy Java
     * code "in" becomes "id".
     */
    public static String buildLanguageTag(String mid) {
        Locale locale = ApplicationHolder.getApplication().getResources().getConfiguration().locale;
        String localeCode = locale.getLanguage();
        if (Locale.CHINESE.getLanguage().equals(localeCode)) {
            String country = locale.getCountry();
            if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)) {
                localeCode = "zh-Hans";
            } else if (Locale.TRADITIONAL_CHINESE.getCountry().equals(country)) {
                localeCode = "zh-Hant";
            } else {
                localeCode = "zh";
                String autoTag = ApplicationHolder.getApplication().getString(R.string.auto_country_prefix_localized);
                if (!StringUtils.isEmpty(autoTag)) {
                    localeCode = autoTag;
                }
            }
        } else if ("in".equals(localeCode)) {
            localeCode = "id";
        }
        mid = localeCode + "_" + mid;
        return mid;
    }

    public static Intent createMainIntent(Context context) {
        getHelper();
        Intent intent = MainActivity.createIntent(context);
        intent.addFlags(268435456);
        return intent;
    }

    public static void refreshTimeline(Activity activity) {
        // Only refreshes when the feature flag is on and the activity is a TimeLineActivity, and
        // otherwise does nothing.
        if (TimelineConstants.featureEnabled) {
            getHelper();
            if (activity instanceof TimeLineActivity) {
                ((TimeLineActivity) activity).refresh();
            }
        }
    }

    public static void startSnapMovie() {
        Context context = ApplicationHolder.getApplication();
        if (AppLauncher.isPackageInstalled(context, "com.linecorp.snapmovie")) {
            AppLauncher.startLaunchIntent(context, "com.linecorp.snapmovie");
        } else {
            // The context is the application, not an activity, so starting the market page needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(AppLauncher.marketIntent("com.linecorp.snapmovie").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // Characters from the surrogate block up to the private-use area are shown as a white square.
    private static String replaceSurrogates(String str) {
        // Returns the original string object when nothing was replaced.
        boolean replaced = false;
        if (str == null) {
            str = "";
        } else {
            int len = str.length();
            StringBuilder buffer = new StringBuilder(len);
            for (int i = 0; i < len; i++) {
                char c = str.charAt(i);
                if ('\uD800' <= c && c <= '\uF8FF') {
                    buffer.append('\u25A1');
                    replaced = true;
                } else {
                    buffer.append(c);
                }
            }
            if (replaced) {
                str = buffer.toString();
            }
        }
        return str;
    }

}
