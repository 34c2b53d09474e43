/*
 * Stands between a caller and a target screen: it fetches the current availability notice, shows
 * it through ChannelTokenLoadingActivity when there is one, then starts the navigation intent it
 * was created with and finishes. Results arrive through NoticeLoadCallback, which calls
 * showNoticeUrl or continueNavigation. Both act only while the activity is resumed; otherwise they
 * set a pending flag that onResume replays. The flags, notice URL, intent and log string are saved
 * in onSaveInstanceState and restored in onCreate, so pending work survives recreation.
 */
package com.linecorp.lineat.android.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.activity.channel.token.ChannelTokenLoadingActivity;

import unnamed.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class LineAtAvailabilityActivity extends BaseActivity
{
    public static final AvailabilityActivityCompanion Companion;
    /**
     * True between onResume and onPause; activities are started only while it is true.
     */
    private boolean resumed;
    /**
     * Set when a notice arrived while paused; noticeUrl holds it until onResume shows it.
     */
    private boolean noticePending;
    private String noticeUrl;
    /**
     * Set when navigation was requested while paused; onResume then calls continueNavigation.
     */
    private boolean navigationPending;
    private Intent navigationIntent;
    private String navigationLog;

    private final void continueNavigation() {
        // onActivityResult runs before onResume, while resumed is still false, so after the notice
        // closes this branch only records the request, and onResume then carries it out.
        if (this.resumed) {
            if (this.navigationLog == null) {
                // navigationLog is only checked here; a missing value or intent throws, so both
                // must come from createIntent or the saved state.
                Intrinsics.throwUninitializedPropertyAccessException("navigationLog");
            }
            final Intent navigationIntent = this.navigationIntent;
            if (navigationIntent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigationIntent");
            }
            // Finishing right after starting leaves this screen out of the back stack, and the
            // override replaces the default exit animation with a fade-out.
            this.startActivity(navigationIntent);
            this.finish();
            this.overridePendingTransition(0, R.anim.lineat_fade_out);
            this.navigationPending = false;
        }
        else {
            this.navigationPending = true;
        }
    }
    
    private final void showNoticeUrl(final String noticeUrl) {
        if (this.resumed) {
            // The notice URL is parsed as an app URL scheme to get the channel id and home post
            // path that ChannelTokenLoadingActivity opens.
            final UrlSchemeInfo info = AppContext.getUrlSchemeService().parseUrl(noticeUrl);
            ChannelTokenLoadingActivity.start((Activity)this, info.getChannelId(), info.getHomePostPath());
            this.noticePending = false;
        }
        else {
            this.noticeUrl = noticeUrl;
            this.noticePending = true;
        }
    }
    
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crash reporter is started with the app (AsyncInitManager's NeloInitTask).
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_white_transparent);
        // A fresh start reads the two extras written by createIntent; each not-null check throws
        // if the caller left one out.
        if (savedInstanceState == null) {
            final Intent intent = this.getIntent();
            final Parcelable parcelableExtra = intent.getParcelableExtra("INTENT_NAVIGATION_INTENT");
            Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "intent.getParcelableExtr\u2026INTENT_NAVIGATION_INTENT)");
            this.navigationIntent = (Intent)parcelableExtra;
            final String stringExtra = intent.getStringExtra("INTENT_NAVIGATION_LOG");
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(INTENT_NAVIGATION_LOG)");
            this.navigationLog = stringExtra;
        }
        else {
            // Keys must match those written in onSaveInstanceState; noticeUrl may be null when no
            // notice had been received.
            this.noticePending = savedInstanceState.getBoolean("showNoticePending");
            this.noticeUrl = savedInstanceState.getString("noticeUrl");
            this.navigationPending = savedInstanceState.getBoolean("continueNavigationPending");
            final Parcelable parcelable = savedInstanceState.getParcelable("navigationIntent");
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "savedInstanceState.getPa\u2026lable(\"navigationIntent\")");
            this.navigationIntent = (Intent)parcelable;
            final String string = savedInstanceState.getString("navigationLog");
            Intrinsics.checkExpressionValueIsNotNull(string, "savedInstanceState.getString(\"navigationLog\")");
            this.navigationLog = string;
        }
    }
    
    @Override
    protected final void onSaveInstanceState(final Bundle bundle) {
        bundle.putBoolean("showNoticePending", this.noticePending);
        bundle.putString("noticeUrl", this.noticeUrl);
        bundle.putBoolean("continueNavigationPending", this.navigationPending);
        final Intent navigationIntent = this.navigationIntent;
        if (navigationIntent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationIntent");
        }
        bundle.putParcelable("navigationIntent", (Parcelable)navigationIntent);
        final String navigationLog = this.navigationLog;
        if (navigationLog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationLog");
        }
        bundle.putString("navigationLog", navigationLog);
        super.onSaveInstanceState(bundle);
    }
    
    @Override
    protected final void onPause() {
        super.onPause();
        this.resumed = false;
    }
    
    @Override
    protected final void onResume() {
        super.onResume();
        this.resumed = true;
        // A pending notice with a URL is shown, a pending navigation is carried out, and in every
        // other case a new fetch starts, including each resume with nothing pending and a pending
        // notice whose URL is null.
        if (this.noticePending) {
            final String noticeUrl = this.noticeUrl;
            if (noticeUrl != null) {
                this.showNoticeUrl(noticeUrl);
                return;
            }
            this.loadNotice();
        }
        else {
            if (this.navigationPending) {
                this.continueNavigation();
                return;
            }
            this.loadNotice();
        }
    }
    
    /**
     * Back presses are ignored, so the screen is left only through the notice or the navigation.
     */
    @Override
    public final void onBackPressed() {
    }
    
    private final void loadNotice() {
        // The listener runs on the main looper and holds the activity only weakly, so a fetch that
        // outlives the activity does not keep it in memory.
        AppContext.getAvailability().fetchNotice(Looper.getMainLooper()).addListener(new NoticeLoadCallback(new WeakReference<>(this)));
    }
    
    @Override
    protected final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Any activity result counts as the notice being closed; the request code, result code and
        // data are not checked.
        AppContext.getAvailability().onNoticeClosed();
        this.continueNavigation();
    }
    
    /**
     * Both the target intent and the log string are required, because onCreate throws when either
     * extra is missing.
     */
    public static final Intent createIntent(final Context context, final Intent intent, final String s) {
        final Intent intent2 = new Intent(context, LineAtAvailabilityActivity.class);
        intent2.putExtra("INTENT_NAVIGATION_INTENT", (Parcelable)intent);
        intent2.putExtra("INTENT_NAVIGATION_LOG", s);
        return intent2;
    }

    /**
     * These static forwarders let NoticeLoadCallback reach the private continueNavigation and
     * showNoticeUrl.
     */
    public static final void access$continueNavigation(final LineAtAvailabilityActivity lineAtAvailabilityActivity) {
        lineAtAvailabilityActivity.continueNavigation();
    }

    public static final void access$showNotice(final LineAtAvailabilityActivity lineAtAvailabilityActivity, final String s) {
        lineAtAvailabilityActivity.showNoticeUrl(s);
    }

    static {
        Companion = new AvailabilityActivityCompanion((byte) 0);
    }
}
