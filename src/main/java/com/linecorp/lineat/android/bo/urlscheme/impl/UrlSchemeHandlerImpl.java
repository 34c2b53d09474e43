/*
 * Turns link strings and incoming intents into UrlSchemeInfo objects and then acts on them.
 * parseUrl first finds the scheme family by trying four full-match patterns in a fixed order, then
 * classifies the captured path as channel, navigation, profile, ticket or run, and otherwise as
 * UNKNOWN. createInfo sends share intents straight to a share info and parses the data URI of any
 * other intent. openUrl and open both read the signed-in member id and call dispatch, which starts
 * the activity or service for the service type. The handler keeps no state between calls.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineat.android.bo.urlscheme.SchemeType;
import com.linecorp.lineat.android.bo.urlscheme.ServiceType;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeHandler;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.util.regex.Matcher;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.NoticeManager;
import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.activity.profiledialog.ProfileDirectActivity;
import jp.quatenex.line.android.activity.qrcode.AddFriendByQRCodeActivity;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.access.ShareDestination;
import jp.quatenex.line.android.service.ReceiveExternalCheckService;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.PostLink;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AppContext;
import unnamed.CommonDialogs;
import unnamed.HelpWebFragment;
import unnamed.StringUtils;

public final class UrlSchemeHandlerImpl implements UrlSchemeHandler {

    public UrlSchemeHandlerImpl() {
    }

    @Override
    public final String buildLineUrl(final String channelId, final String homePostPath) {
        String lineUrl = null;
        if (StringUtils.isNotEmpty(channelId)) {
            StringBuilder url = new StringBuilder();
            url.append("line://ch/").append(channelId);
            if (StringUtils.isNotEmpty(homePostPath)) {
                if (!homePostPath.startsWith("/")) {
                    url.append("/");
                }
                url.append(homePostPath);
            }
            lineUrl = url.toString();
        }
        return lineUrl;
    }

    @Override
    public final UrlSchemeInfo parseUrl(final String url) {
        if (url == null) {
            return null;
        }
        SchemeType schemeType = null;
        String path = null;
        // The scheme patterns are tried in order and the first full match wins; path becomes the
        // text after the prefix, for example ti/p/~abc.
        Matcher matcher = LinePatterns.linePattern.matcher(url);
        if (matcher.matches()) {
            schemeType = SchemeType.LINE;
            path = matcher.group(1);
        }
        if (schemeType == null) {
            matcher = LinePatterns.lineWebPattern.matcher(url);
            if (matcher.matches()) {
                schemeType = SchemeType.LINE;
                path = matcher.group(1);
            }
        }
        if (schemeType == null) {
            matcher = AtLinkPatterns.lineatPattern.matcher(url);
            if (matcher.matches()) {
                schemeType = SchemeType.LINE_AT;
                path = matcher.group(1);
            }
        }
        if (schemeType == null) {
            matcher = AtLinkPatterns.atLinePattern.matcher(url);
            if (matcher.matches()) {
                schemeType = SchemeType.LINE_AT;
                path = matcher.group(1);
            }
        }
        UrlSchemeInfoImpl info = null;
        // line scheme 사용하지 않았거나 라인 사이트 path가 아닌 경우
        if (schemeType == null) {
            return info;
        }
        // Channel paths are checked first for both scheme families.
        matcher = ChannelPatterns.channelPattern.matcher(path);
        if (matcher.matches()) {
            String channelId = matcher.group(1);
            // Group 2 is null for a bare ch/{id}, so the home post path may be null and is passed
            // to ActivityNavigator.parse as-is.
            String postPath = matcher.group(2);
            info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.CHANNEL);
            info.setChannelId(channelId);
            info.setHomePostPath(postPath);
            // The channel counts as the user's own home only when its id equals the HOME
            // destination id for the current release type; only then are the post id and author
            // mid filled in, and only if the post path parses.
            if (ShareDestination.HOME.getIdForChannel(AppConfig.releaseType).equals(channelId)) {
                info.setChannelMyHome();
                PostLink postLink = ActivityNavigator.parse(postPath);
                if (postLink != null) {
                    // 포스팅
                    info.setMyHomePostId(postLink.postId);
                    info.setMid(postLink.userMid);
                }
            }
        }
        // 채널 path가 아닌 경우
        if (info == null) {
            matcher = NavPatterns.navPattern.matcher(path);
            if (matcher.matches()) {
                // The pattern lists settings/help before settings, so nv/settings/help yields
                // NV_HELP; the other order would match settings and take /help as the suffix. The
                // tag help has no branch here, so nv/help falls through and ends as UNKNOWN.
                String tag = matcher.group(1);
                if ("settings".equals(tag)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_SETTING);
                } else if ("more".equals(tag)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_MORE);
                } else if ("notifications".equals(tag)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_NOTIFICATIONS);
                } else if ("settings/help".equals(tag)) {
                    info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_HELP);
                }
            } else {
                matcher = NavPatterns.profilePopupPattern.matcher(path);
                if (matcher.matches()) {
                    String mid = matcher.group(1);
                    // An empty mid, as in nv/profilePopup/mid=, leaves info null, so the path
                    // falls through to the later checks.
                    if (StringUtils.isNotEmpty(mid)) {
                        info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.NV_PROFILE_DIALOG);
                        info.setMid(mid);
                    }
                }
            }
        }
        // 라인 도메인인 경우만 티켓 분석을 한다.
        if (info == null && schemeType == SchemeType.LINE) {
            matcher = TicketPatterns.ticketPattern.matcher(path);
            if (matcher.matches()) {
                // ~로 시작하는 것은 id 값이다.
                // ~로 시작하지 않는 것은 QR code 값이다.
                String ticketId = matcher.group(1);
                // The ticket id keeps its leading tilde; dispatch uses that prefix to choose
                // between the id search screen and the QR screen.
                info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.TICKET);
                info.setTicketId(ticketId);
            }
        }
        // Run App
        if (info == null && schemeType == SchemeType.LINE_AT) {
            Matcher m = RunPatterns.runPattern.matcher(path);
            if (m.matches()) {
                info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.RUN);
            }
        }

        if (info == null) {
            info = new UrlSchemeInfoImpl(url, schemeType, path, ServiceType.UNKNOWN);
        }
        return info;
    }

    /**
     * The intent must be non-null. The share branch is chosen by action alone, whatever the data
     * URI is; for any other action a missing data URI or an unrecognized URL returns null.
     */
    @Override
    public final UrlSchemeInfo createInfo(final Intent intent,
                                          final boolean isFromNoti,
                                          final String notiRev) {
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            return new UrlSchemeInfoImpl(intent, isFromNoti, notiRev);
        } else {
            Uri data = intent.getData();
            UrlSchemeInfo urlSchemeInfo = null;
            if (data != null) {
                urlSchemeInfo = parseUrl(data.toString());
            }
            return urlSchemeInfo;
        }
    }

    /**
     * Returns false without dispatching when the URL is null or matches no known scheme.
     */
    @Override
    public final boolean openUrl(final Context context, final String urlString) {
        String myMid = AppContext.getInstance().getUserMid();
        UrlSchemeInfo info = parseUrl(urlString);
        return info == null ? false : dispatch(context, info, myMid);
    }

    @Override
    public final boolean open(final Context context, final UrlSchemeInfo info) {
        String myMid = AppContext.getInstance().getUserMid();
        return dispatch(context, info, myMid);
    }

    /**
     * Starts the screen, service or dialog for the info's service type and returns whether the
     * link counts as handled. Every case except UNKNOWN sets handled; RUN and any other type
     * without a case reach default and report true without doing anything.
     */
    private boolean dispatch(final Context context, final UrlSchemeInfo info, final String myMid) {
        // An empty member id stops dispatch before any screen opens, so links do nothing until a
        // user mid is available.
        if (context == null || info == null || StringUtils.isEmpty(myMid)) {
            return false;
        }
        boolean handled = false;
        try {
            switch (info.getServiceType()) {
                case NV_SETTING:
                    final Intent intent = new Intent(context, SettingsBaseFragmentActivity.class)
                                             .putExtra("extra_id", 3);
                    context.startActivity(intent);
                    handled = true;
                    break;
                case NV_MORE:
                    context.startActivity(MainActivity.createIntent(context));
                    handled = true;
                    break;
                case NV_NOTIFICATIONS:
                    NoticeManager.refreshNotice();
                    handled = true;
                    break;
                case NV_PROFILE_DIALOG:
                    context.startActivity(ProfileDirectActivity.createIntent(context, info.getMid()));
                    handled = true;
                    break;
                case NV_HELP:
                    context.startActivity(HelpWebFragment.createHelpIntent(context));
                    handled = true;
                    break;
                case CHANNEL:
                    // For the user's own home channel, a post opens only when its author mid
                    // equals the signed-in mid and the post path parses again; otherwise the main
                    // screen opens.
                    if (info.isChannelMyHome()) {
                        String mid = info.getMid();
                        if (mid != null && mid.equals(myMid)) {
                            // 자신의 포스팅
                            PostSource postSource = info.isFromNoti() ? PostSource.PUSH : PostSource.TIMELINE;
                            PostLink postLink = ActivityNavigator.parse(info.getHomePostPath());
                            if (postLink != null) {
                                // 자신의 포스팅으로 파싱
                                Activity activity = (Activity) context;
                                Intent postIntent = PostEndActivity.createIntent(context, postLink.userMid, postLink.postId, postSource);
                                // CLEAR_TOP removes the activities above an existing instance of
                                // the post screen, so repeated links do not pile up post screens.
                                postIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(postIntent);
                            }
                        } else {
                            // 자신의 포스팅이 아닌 경우
                            PostSource postSource = PostSource.UNDEFINED;
                            ActivityNavigator.openMain(context);
                        }
                    } else {
                        // Channels other than the user's home go to the token loading screen with
                        // the raw channel id and post path; the post path may be null.
                        ChannelTokenLoadingActivity.start(context, info.getChannelId(), info.getHomePostPath());
                    }
                    handled = true;
                    break;
                case TICKET:
                    String ticketId = info.getTicketId();
                    if (StringUtils.isNotEmpty(ticketId)) {
                        if (ticketId.startsWith("~")) {
                            // 아이디 검색 화면으로 연결
                            context.startActivity(AddFriendByUserIdActivity.createIntent(context, ticketId));
                        } else {
                            // QR 코드 값에 대한 처리
                            context.startActivity(AddFriendByQRCodeActivity.createIntent(context, ticketId));
                        }
                    } else {
                        // ticketId가 없으면 error alert 표시
                        showAlert(context);
                    }
                    // The ticket case reports handled even when it only showed the alert for an
                    // empty ticket id.
                    handled = true;
                    break;
                case SHARE:
                    // The check service records the sending app and opens the chat picker.
                    Intent sendIntent = new Intent(context, ReceiveExternalCheckService.class);
                    sendIntent.setAction(info.getIntentAction());
                    sendIntent.setType(info.getIntentType());
                    sendIntent.putExtras(info.getIntentExtras());
                    context.startService(sendIntent);
                    handled = true;
                    break;
                case UNKNOWN:
                    // Only primary-scheme links offer the external-app dialog; alternate-scheme
                    // links that fail to parse get the plain alert.
                    if (info.getSchemeType() == SchemeType.LINE) {
                        // line url scheme 으로 요청되었으나 분석에 실패한 경우.
                        // LINE 앱에서 같은 url을 열지 묻는다.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                // The listener gets the whole info so it can reuse its parsed URI
                                // when the user confirms.
                                CommonDialogs.showYesNoDialog(activity,
                                        activity.getString(2131165549),
                                        new OpenLineAppListener(this, activity, info), null);
                            }
                        }
                    } else {
                        showAlert(context);
                    }
                    // UNKNOWN leaves handled false, so callers see false even after a dialog or
                    // alert was shown.
                    break;
                default:
                    handled = true;
                    break;
            }
        } catch (Exception e) {
            /* ignore */
        }
        // Any exception from the cases above is swallowed; if it is thrown before handled is set,
        // the result is false.
        return handled;
    }

    /**
     * Shows the confirm dialog only for an activity that is not finishing; for any other context
     * it does nothing.
     */
    @Override
    public final void showAlert(final Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            CommonDialogs.showConfirmDialog(context, 2131166897, null);
        }
    }
}
