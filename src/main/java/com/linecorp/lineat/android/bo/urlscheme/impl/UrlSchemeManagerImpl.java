/*
 * Turns URL strings and incoming intents into UrlSchemeInfo records and dispatches them to app
 * screens. parseUrl first matches one of four outer patterns to get the scheme type and a path. It
 * then tests the path against channel, NV feature, ticket and run patterns in that order, and
 * falls back to UNKNOWN. openUrl and openScheme read the account name and hand off to
 * openSchemeWithToken, which switches on the service type to start an activity or show a dialog.
 * The rest builds localized help, terms and guideline URIs from a country token read from the
 * account settings.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.SchemeType;
import com.linecorp.lineat.android.bo.urlscheme.ServiceType;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeManager;

import java.util.regex.Matcher;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.profiledialog.ProfileDirectActivity;
import jp.quatenex.line.android.activity.qrcode.AddFriendByQRCodeActivity;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.activity.setting.fragment.SettingsWebViewFragment;
import jp.quatenex.line.android.common.access.OfficialChannel;
import jp.quatenex.myhome.android.activity.MyHomeLinks;
import jp.quatenex.myhome.android.activity.MyHomePostLink;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSourceType;

import unnamed.AsyncKeyValueStore;
import unnamed.ConnectivityTracker;
import unnamed.CountryCode;
import unnamed.CountryCodeProvider;
import unnamed.DialogUtils;
import unnamed.LineAtAccountManager;
import unnamed.LineAtException;
import unnamed.ServiceLocator;
import unnamed.SouthEastAsiaCountry;
import unnamed.StringUtils;
import unnamed.WrapperException;

public final class UrlSchemeManagerImpl implements UrlSchemeManager {

    /**
     * Source of both tokens used here: the account name gates openSchemeWithToken, and the account
     * type selects the country for localized URIs.
     */
    private final LineAtAccountManager userSettings;

    private final AsyncKeyValueStore serviceConfig;

    private final ConnectivityTracker uriHelper;

    /**
     * default ctor with dependencies autowired.
     */
    public UrlSchemeManagerImpl() {
        // All three collaborators are looked up once here, at construction time, from the service
        // locator and the tracker singleton.
        this(ServiceLocator.getAccountBo(),
                ServiceLocator.getBjcBo(),
                ConnectivityTracker.getInstance());
    }

    private UrlSchemeManagerImpl(LineAtAccountManager userSettings, AsyncKeyValueStore serviceConfig, ConnectivityTracker uriHelper) {
        this.userSettings = userSettings;
        this.serviceConfig = serviceConfig;
        this.uriHelper = uriHelper;
    }

    @Override
    public final String buildChannelUrl(String channelId, String postId) {
        // Returns null unless channelId passes StringUtils.isNotEmpty. Example: channelId abc with
        // postId 12 gives the channel prefix followed by abc/12. A postId of /12 gives the same
        // result, because a leading slash is kept instead of doubled. An empty postId gives the
        // prefix plus abc.
        if (StringUtils.isNotEmpty(channelId)) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("line://ch/").append(channelId);
            if (StringUtils.isNotEmpty(postId)) {
                if (!postId.startsWith("/")) {
                    buffer.append("/");
                }
                buffer.append(postId);
            }
            return buffer.toString();
        }
        return null;
    }

    @Override
    public final UrlSchemeInfo parseUrl(String url) {
        // A null URL, or one that matches none of the outer patterns, gives null. Every other URL
        // gives a non-null record, typed UNKNOWN when no inner pattern claims its path.
        if (url == null) {
            return null;
        }

        // 1. 정규식에 매칭되는 URL을 분류한다. 사용자가 입력한 URL 문자열에서
        // 1.1. URL 스키마를, 1.2. 스키마를 제외한 path를 분류한다.

        SchemeType schemeType = null;
        String path = null;

        // The outer patterns are tried in a fixed order: line scheme, line web, lineat scheme,
        // lineat web. The first full match wins, and its group 1 becomes the path that every later
        // matcher reads.
        Matcher lineMatcher= LinePatterns.lineSchemePattern.matcher(url);
        if (lineMatcher.matches()) {
            schemeType = SchemeType.LINE;
            path = lineMatcher.group(1);
        }

        if (schemeType == null) {
            lineMatcher = LinePatterns.lineWebPattern.matcher(url);
            if (lineMatcher.matches()) {
                schemeType = SchemeType.LINE;
                path = lineMatcher.group(1);
            }
        }

        if (schemeType == null) {
            Matcher lineatMatcher = LineAtPatterns.lineatSchemePattern.matcher(url);
            if (lineatMatcher.matches()) {
                schemeType = SchemeType.LINE_AT;
                path = lineatMatcher.group(1);
            }
        }

        if (schemeType == null) {
            Matcher lineatMatcher = LineAtPatterns.lineatWebPattern.matcher(url);
            if (lineatMatcher.matches()) {
                schemeType = SchemeType.LINE_AT;
                path = lineatMatcher.group(1);
            }
        }

        // pattern check fail => null.
        if (schemeType == null) {
            return null;
        }

        // 2. !!ADD YOUR 2ND-LEVEL MATCH ALGORITHM HERE!!
        UrlSchemeInfoImpl info = null;

        //
        // 2.1. channel url
        //
        {
            // The channel check runs first for both scheme types. A path that fits the channel
            // pattern is therefore never tested as an NV, ticket or run link.
            Matcher channelMatcher = ChannelPatterns.channelPattern.matcher(path);
            if (channelMatcher.matches()) {
                String channelId = channelMatcher.group(1);
                String channelPostId = channelMatcher.group(2);

                info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.CHANNEL);
                info.setChannelId(channelId);
                info.setChannelPostId(channelPostId);

                // The post id is parsed further only for the official home channel id of the
                // current release type. If MyHomeLinks.parse returns null, the record is still
                // flagged as home but carries no mid. openSchemeWithToken then takes the
                // other-timeline branch.
                if (OfficialChannel.HOME.getChannelId(AppConfig.releaseType).equals(channelId)) {
                    info.setChannelMyHome();

                    MyHomePostLink postInfo = MyHomeLinks.parse(channelPostId);
                    if (postInfo != null) {
                        info.setMyHomePostId(postInfo.postId);
                        info.setMid(postInfo.mid);
                    }
                }
            }
        }


        //
        // 2.2. check against NV features
        //
        if (info == null) {
            // Group 1 names the NV service and is compared without regard to case. A match whose
            // name is not listed below leaves info null, so the ticket and run checks still run.
            Matcher nvMatcher = NvPatterns.nvPattern.matcher(path);
            if (nvMatcher.matches()) {
                String serviceName = nvMatcher.group(1);
                if ("settings".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_SETTING);

                } else if ("more".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_MORE);
                } else if ("notifications".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_NOTIFICATIONS);
                } else if ("settings/help".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_HELP);

                } else if ("liveRecording".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_LIVE_RECORDING);
                    // if '/ch' is present, convert into channel ID
                    String maybeChannelId = nvMatcher.group(2);
                    // Group 2 is an optional tail, and one leading slash is stripped from it. For
                    // example, a tail of /abc stores channel id abc, while an empty tail leaves
                    // the channel id unset.
                    if (StringUtils.isNotEmpty(maybeChannelId)) {
                        if (maybeChannelId.startsWith("/")) {
                            maybeChannelId = maybeChannelId.substring(1); // remove prefix
                        }
                        info.setChannelId(maybeChannelId);
                    }

                } else if ("home".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_HOME);

                } else if ("friends".equalsIgnoreCase(serviceName)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_FRIENDS);
                }

            } else {
                // check for default profile popup
                Matcher profileMatcher = NvPatterns.profilePopupPattern.matcher(path);
                // The profile popup pattern is tried only when the NV pattern fails to match. A
                // match with an empty group 1 is dropped, so no profile dialog record is built
                // with an empty mid.
                if (profileMatcher.matches()) {
                    String maybeMid = profileMatcher.group(1);
                    // make sure that the mid is valid.
                    if (StringUtils.isNotEmpty(maybeMid)) {
                        info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_PROFILE_DIALOG);
                        info.setMid(maybeMid);
                    }
                }
            }
        }

        //
        // 2.3. check against friend feature
        //
        if (info == null) {
            // the scheme must be "line://" not "lineat://"
            if (schemeType == SchemeType.LINE) {
                // Tickets are recognized only under the LINE scheme type. The same path under
                // LINE_AT falls through to UNKNOWN.
                Matcher ticketMatcher = TicketPatterns.ticketPattern.matcher(path);
                if (ticketMatcher.matches()) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.TICKET);
                    info.setTicketId(ticketMatcher.group(1));
                }
            }
        }

        //
        // 2.4. check against run feature
        //
        if (info == null) {
            // the scheme must be "lineat://" not "line://"
            if (schemeType == SchemeType.LINE_AT) {
                // Run paths are recognized only under the LINE_AT scheme type.
                if (RunPatterns.runPattern.matcher(path).matches()) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.RUN);
                }
            }
        }

        //
        // > add your own service search patterns from here <
        //


        // 3. nonmatching case: UNKNOWN.
        if (info == null) {
            // The UNKNOWN record keeps the url, scheme type and path. openSchemeWithToken uses the
            // scheme type to choose between the open-app dialog and the unsupported dialog.
            info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.UNKNOWN);
        }

        return info;
    }

    @Override
    public final UrlSchemeInfo parseIntent(Intent intent) {
        // check for "Share with..." Intent first.
        String action = intent.getAction();
        // A send action is wrapped in a record built from the intent itself. Any other action is
        // parsed as a URL taken from the intent data, and a null data URI gives null. A null
        // intent throws NullPointerException at getAction.
        if (Intent.ACTION_SEND.equals(action)) {
            return new UrlSchemeInfoImpl(intent);
        } else {
            // parse by following the same syntax of URL
            Uri uri = intent.getData();
            if (uri != null) {
                return parseUrl(uri.toString());
            }
        }

        return null;
    }

    @Override
    public final boolean openUrl(Context context, String targetUrl) {
        String userToken = null;
        try {
            // A WrapperException while reading the account name is rethrown unchecked as
            // IllegalStateException. This failure is not reported through the boolean result,
            // unlike failures inside openSchemeWithToken.
            userToken = this.userSettings.getAccountName();
        } catch (WrapperException e) {
            throw new IllegalStateException(e);
        }

        return openUrlWithToken(context, targetUrl, userToken);
    }

    @Override
    public final boolean openUrlWithToken(Context context, String targetUrl, String userToken) {
        UrlSchemeInfo info = parseUrl(targetUrl);
        // A URL that parseUrl rejects returns false without touching the context.
        return info != null ? openSchemeWithToken(context, info, userToken) : false;
    }

    @Override
    public final boolean openScheme(Context context, UrlSchemeInfo info) {
        String userToken;
        try {
            userToken = this.userSettings.getAccountName();
        } catch (WrapperException e) {
            throw new IllegalStateException(e);
        }

        return openSchemeWithToken(context, info, userToken);
    }

    private boolean openSchemeWithToken(Context context, UrlSchemeInfo info, String userToken) {
        // Returns false for a null context, a null info or an empty token. Any exception thrown by
        // a branch below is caught and also gives false. The result is true only when the switch
        // finishes without an early return.
        if (context == null || info == null || StringUtils.isEmpty(userToken)) {
            return false;
        }

        try {
            switch (info.getServiceType()) {

                case NV_SETTING: {
                    Intent intent = new Intent(context, SettingsBaseFragmentActivity.class).putExtra("extra_id", 3);
                    context.startActivity(intent);
                    break;
                }

                case NV_HELP: {
                    Intent intent = SettingsWebViewFragment.createHelpIntent(context);
                    context.startActivity(intent);
                    break;
                }

                case NV_HOME: {
                    Intent intent = MainActivity.createHomeTabIntent(context);
                    context.startActivity(intent);
                    break;
                }

                case NV_FRIENDS: {
                    Intent intent = MainActivity.createFriendsTabIntent(context);
                    context.startActivity(intent);
                    break;
                }

                case NV_MORE: {
                    Intent openIntent = MainActivity.createMoreTabIntent(context);
                    context.startActivity(openIntent);
                    break;
                }

                // This case only records that notices were shown and opens no screen, yet it still
                // returns true.
                case NV_NOTIFICATIONS:
                    NoticeManager.reportNoticeShown();
                    break;

                case NV_PROFILE_DIALOG:
                    Intent profileIntent = ProfileDirectActivity.createIntent(context, info.getMid());
                    context.startActivity(profileIntent);
                    break;

                // The catch below takes this exception, so this case always ends with false.
                case NV_LIVE_RECORDING:
                    // live recording is no longer supported; report 'unsupported'.
                    throw new UnsupportedOperationException("Live recording hasn't been supported since 1.5.2. - " + info);

                case CHANNEL: {

                    if (info.isChannelMyHome()) {
                        // abort when tab item "16" is present
                        try {
                            // A home link is refused with false when the main tab item keyed 16
                            // has a non-null value or when that lookup throws.
                            if (ServiceLocator.getMainTabItemBo().findItem("16").getValue() != null) {
                                return false;
                            }
                        } catch (LineAtException e) {
                            return false;
                        }

                        String urlSchemeHomeMid = info.getMid();
                        // The post screen opens only when the link's mid equals the account name
                        // passed in. If MyHomeLinks.parse rejects the post id, nothing opens but
                        // the method still returns true.
                        if (urlSchemeHomeMid != null && urlSchemeHomeMid.equals(userToken)) {
                            // my timeline
                            PostSourceType src = info.isFromNoti() ? PostSourceType.PUSH : PostSourceType.TIMELINE;
                            MyHomePostLink postInfo = MyHomeLinks.parse(info.getChannelPostId());
                            if (postInfo != null) {
                                // This cast needs an Activity context. Any other context type
                                // throws ClassCastException, which the outer catch turns into
                                // false.
                                Activity activity = (Activity) context;
                                Intent intent = PostEndActivity.createIntent(context, postInfo.mid, postInfo.postId, src);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            }
                        } else {
                            // other's timeline
                            PostSourceType src = PostSourceType.UNDEFINED;
                            // Any home link whose mid is missing or differs from the account name
                            // only opens the timeline. Its post id is ignored.
                            MyHomeLinks.openTimeline(context);
                        }

                    } else {
                        // A channel other than home goes to the token loading screen with its id
                        // and post id. The post id may be null when the channel pattern left group
                        // 2 empty.
                        ChannelTokenLoadingActivity.start(context, info.getChannelId(), info.getChannelPostId());
                    }
                    break;
                }

                case TICKET: {
                    String ticketId = info.getTicketId();
                    if (StringUtils.isNotEmpty(ticketId)) {
                        // call add-friend feature.
                        if (ticketId.startsWith("~")) {
                            context.startActivity(AddFriendByUserIdActivity.createIntent(context, ticketId));
                        } else {
                            context.startActivity(AddFriendByQRCodeActivity.createIntent(context, ticketId));
                        }
                    } else {
                        showUnsupportedDialog(context);
                    }

                    break;
                }

                case SHARE: {
                    Intent shareIntent = new Intent(context, SelectChatInnerActivity.class);
                    shareIntent.setAction(info.getIntentAction());
                    shareIntent.setType(info.getIntentType());
                    shareIntent.putExtras(info.getIntentExtras());
                    // adjust intent flag for new task
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(shareIntent);
                    break;
                }

                case UNKNOWN:
                    // UNKNOWN always returns false. A LINE-scheme record gets a confirm dialog
                    // whose listener tries the external app, but only from a live Activity.
                    // Records of the other scheme type get the unsupported dialog.
                    if (info.getSchemeType() == SchemeType.LINE) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                // give an option to open in market or launch app
                                String dialogMsg = activity.getString(2131165596);
                                DialogInterface.OnClickListener listener = new OpenAppClickListener(this, activity, info);

                                DialogUtils.showConfirmDialog(activity, dialogMsg, listener, null);
                            }
                        }
                    } else {
                        showUnsupportedDialog(context);
                    }

                    // abort further processing.
                    return false;

                // Service types without a case here, such as RUN, do nothing and end with true.
                default:
                    // DO NOTHING with other services.
                    break;
            }

            // all checks are passed.
            return true;

        } catch (Exception e) {
            // silent exit.
            return false;
        }
    }

    @Override
    public final void showUnsupportedDialog(Context context) {
        // Shows nothing unless context is an Activity that is not finishing. Callers passing any
        // other context therefore get no dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // string resource of the unsupported URL message
            DialogUtils.showMessageDialog(context, 2131167012, null);
        }
    }

    private String getSessionToken() {
        String userToken = null;
        try {
            // The account type is used as the country token. A WrapperException leaves null, which
            // makes the URI builders use their default code.
            userToken = this.userSettings.getAccountType();
        } catch (WrapperException e) {
            // silent
        }
        return userToken;
    }

    @Override
    public final Uri getHelpUri() {
        // Help URIs look the token up in the SouthEastAsiaCountry enum and fall back to the code
        // application. Terms and guideline URIs use CountryCode and fall back to oth.
        return buildLocalizedUri(SouthEastAsiaCountry.class, "https://help.example/app_", "/android/sp", getSessionToken(), "application");
    }

    @Override
    public final Uri getTermsUri() {
        return getTermsUri(getSessionToken());
    }

    @Override
    public final Uri getTermsUri(String userToken) {
        return buildUri("https://terms.example/app_terms_", "/sp", userToken);
    }

    @Override
    public final Uri getGuidelineUri() {
        return getGuidelineUri(getSessionToken());
    }

    @Override
    public final Uri getGuidelineUri(String userToken) {
        return buildUri("https://terms.example/app_guideline_", "/sp", userToken);
    }

    private static Uri buildUri(final String prefix, final String suffix, final String userToken) {
        return buildLocalizedUri(CountryCode.class, prefix, suffix, userToken, "oth");
    }

    private static <T extends Enum<T> & CountryCodeProvider> Uri buildLocalizedUri(final Class<T> enumClass, final String prefix,
                                                                                   final String suffix, final String userToken, final String defaultCode) {
        T code = null;
        // The token is upper-cased and looked up as an enum constant name. Example: token th finds
        // the constant TH, if one exists, and appends its code lower-cased between prefix and
        // suffix. A null or unknown token appends defaultCode exactly as given.
        if (userToken != null) {
            try {
                code = Enum.valueOf(enumClass, userToken.toUpperCase());
            } catch (IllegalArgumentException e) {
                String.format("getLocalizedUri: country %s not supported by %s", userToken, enumClass.getName());

                // user must not get any message about the failure of country code search.
            }
        }

        StringBuilder buffer = new StringBuilder(prefix);
        if (code != null) {
            buffer.append(code.getCode().toLowerCase());
        } else {
            buffer.append(defaultCode);
        }
        buffer.append(suffix);

        // Uri.parse does not validate the string, so the concatenated prefix, code and suffix are
        // returned as built.
        return Uri.parse(buffer.toString());
    }
}
