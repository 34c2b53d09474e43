/*
 * Launch screen that turns an incoming intent into a LaunchState and sends the user on to the
 * entry, main or switching-process screen. onCreate and onNewIntent store the intent and arm a
 * one-time launch. onResume resolves it through AppContext with this activity as listener, while
 * any unarmed resume finishes the activity. onResponse runs LaunchWorkTask on the first launch in
 * the process and otherwise routes directly. Failures go as message 1 to handler, which shows an
 * error dialog whose button finishes the activity. Static helpers build and start intents for
 * related screens.
 */
package com.linecorp.lineat.android.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.account.LineAtSwitchingProcessActivity;
import com.linecorp.lineat.android.activity.login.LineAtEntryActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountBusinessListActivity;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AccountSession;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.LaunchState;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

public class LineAtLaunchActivity extends AbstractLineAtBaseActivity implements LineAtTaskListener,
        Handler.Callback {

    /**
     * Extra keys read in onResume and written, as literals, by createNotificationIntent.
     */
    private static final String PARAM_FROM_NOTI = "fromNoti";
    private static final String PARAM_NOTI_REVISION = "notiRevision";

    /**
     * Static, so it holds per process: only the first response in a process runs LaunchWorkTask,
     * and the flag is cleared before the task starts, whatever its outcome.
     */
    private static boolean isFirstLaunch = true;

    /** Views of linecat_launch_blank, set by LineAtLaunchActivity$$ViewBinder. */
    View progressLayout;
    ImageView logoImageView;

    /**
     * Wall-clock start of the current launch, which waitMinimumSplashTime measures from.
     */
    private long launchStartTime;
    /**
     * Intent to resolve on the next armed resume, taken from getIntent() or from the latest
     * onNewIntent.
     */
    private Intent pendingIntent;

    /**
     * True only between a fresh create or new intent and the resume that consumes it.
     */
    private boolean shouldLaunchOnResume;
    /**
     * First-launch task while it runs; cleared when routeToDestination runs.
     */
    private LaunchWorkTask launchTask;
    /**
     * Built lazily while LaunchWorkTask publishes progress, and dropped by hideLoadingDialog.
     */
    private ProgressDialog loadingDialog2;

    {
        shouldLaunchOnResume = false;
    }

    /**
     * Handler(Callback) binds to the constructing thread's looper, and activities are constructed
     * on the main thread, so handleMessage runs there even when a response arrives on another
     * thread.
     */
    final Handler handler = new Handler(this);

    @Override
    public final void onResponse(AccountSession accountSession, Object result, LineAtException e) {
        // A failed or empty result becomes message 1 carrying the exception's cause, or null.
        LaunchState launchInfo = (LaunchState) result;
        if (e != null || launchInfo == null) {
            handler.sendMessage(handler.obtainMessage(1, e != null ? e.getCause() : null));
            return;
        }

        // On success, LaunchWorkTask calls routeToDestination itself from onPostExecute.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            launchTask = new LaunchWorkTask(this, launchInfo);
            launchTask.execute();
            return;
        }
        routeToDestination(launchInfo);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linecat_launch_blank);
        // Only a fresh start arms the launch; a recreation from saved state leaves it false, so
        // onResume finishes the activity.
        shouldLaunchOnResume = savedInstanceState == null ? true : false;
        pendingIntent = getIntent();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows a new intent, so the new intent is resolved there.
        shouldLaunchOnResume = true;
        pendingIntent = intent;
    }

    protected void onResume() {
        super.onResume();
        if (shouldLaunchOnResume) {
            // Disarmed before the request, so only this resume starts it.
            shouldLaunchOnResume = false;
            launchStartTime = System.currentTimeMillis();
            if (pendingIntent != null) {
                boolean fromNoti = pendingIntent.getBooleanExtra(PARAM_FROM_NOTI, false);
                String revision = pendingIntent.getStringExtra(PARAM_NOTI_REVISION);
                // The request reports back to onResponse.
                AppContext.getInstance().resolveIntent(pendingIntent, fromNoti, revision)
                        .request(this);
            }
            AppContext.getAnalytics().log("Splash");
        } else {
            // Any resume that was not armed, such as returning from a screen started here, closes
            // the launch screen.
            finish();
        }
    }

    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            case 1:
                // A null or non-Throwable obj gives the error dialog no cause.
                ErrorDialogs.createErrorDialog(this, msg.obj instanceof Throwable ? (Throwable) msg.obj : null,
                        new FinishActivityClickListener(this));
                handled = true;
                break;
        }
        // Other what values return false, so Handler's own handleMessage runs.
        return handled;
    }

    /** Routes to the entry, main or switching-process screen for the given launch decision. */
    final void routeToDestination(LaunchState launchInfo) {
        // The task has finished or was never used, so the reference is dropped.
        launchTask = null;
        switch (launchInfo.kind) {
            case 1:
                // kind 1: entry screen with the launch's url scheme info, after the minimum splash
                // time.
                waitMinimumSplashTime();
                openEntry(this, launchInfo.urlSchemeInfo);
                return;

            case 2:
                // kind 2: no splash wait; the target URL is resolved, and UrlSchemeLaunchCallback
                // picks the next screen when the resolution answers.
                AppContext
                        .getInstance()
                        .resolveUrl(launchInfo.target, false)
                        .request(
                                new UrlSchemeLaunchCallback(this, launchInfo.urlSchemeInfo));
                return;

            case 3:
                waitMinimumSplashTime();
                // kind 3: without extras, registration entry opens. Extras whose caller is
                // LineAtSwitchingProcessActivity's class name resume the switching process with
                // them. Any other extras go to registration entry.
                if (launchInfo.extras == null) {
                    openEntryWithBundle(this, null);
                } else {
                    String caller = launchInfo.extras.getString("caller");
                    if (LineAtSwitchingProcessActivity.class.getName().equals(caller)) {
                        startSwitchingProcessWithBundle(this, launchInfo.extras);
                    } else {
                        openEntryWithBundle(this, launchInfo.extras);
                    }
                }
                return;
        }
        // Any other kind opens the entry screen with no url scheme info.
        waitMinimumSplashTime();
        openEntry(this, (UrlSchemeInfo) null);
    }

    private void waitMinimumSplashTime() {
        // Sleeps out the rest of 2500 ms since launchStartTime on the calling thread, which from
        // onPostExecute is the main thread. 900 ms elapsed gives a 1600 ms sleep; 3000 ms gives
        // none. An interrupt just ends the wait early.
        long elapsed = System.currentTimeMillis() - launchStartTime;
        long wait = 2500L - elapsed;
        if (wait > 0L) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // suppressed
            }
        }
    }

    public static void startLaunch(Activity activity) {
        Intent launch = new Intent();
        launch.setClass(activity, LineAtLaunchActivity.class);
        activity.startActivity(launch);
    }

    public static void openEntry(Activity activity, UrlSchemeInfo urlSchemeInfo) {
        Intent entry = LineAtEntryActivity.createUrlSchemeIntent(activity, urlSchemeInfo);
        // CLEAR_TOP closes activities above an existing entry screen in the task instead of
        // stacking another one.
        entry.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(entry);
    }

    private static void openEntryWithBundle(Activity activity, Bundle registrationExtras) {
        Intent entry = LineAtEntryActivity.createRegistrationIntent(activity, registrationExtras);
        entry.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(entry);
    }

    public static void openMainOrEntry(Activity activity, UrlSchemeInfo urlSchemeInfo) {
        // Either branch opens MainActivity: a plain intent when there is no scheme info, otherwise
        // one built from it.
        if (urlSchemeInfo == null) {
            openMain(activity);
        } else {
            activity.startActivity(MainActivity.createIntent(activity, urlSchemeInfo));
        }
    }

    public static void openMain(Activity activity) {
        Intent mainIntent = new Intent();
        mainIntent.setClass(activity, MainActivity.class);
        activity.startActivity(mainIntent);
    }

    /**
     * Transition a new register account activity
     */
    public static void startRegisterBusinessList(Activity activity,
            LineAtPrepareToRegisterInfo prepareToRegisterInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, LineAtRegisterAccountBusinessListActivity.class);
        intent.putExtra("prepare-to-register-info", prepareToRegisterInfo);
        // Request codes 6000 and 6001 let the caller's onActivityResult tell the two business-list
        // variants apart.
        startActivityWithTransition(activity, intent, 6000);
    }

    public static void startRegisterBusinessListForCategory(Activity activity,
            LineAtPrepareToRegisterInfo prepareToRegisterInfo, int mainCategoryIndex) {
        Intent intent = new Intent();
        intent.setClass(activity, LineAtRegisterAccountBusinessListActivity.class);
        intent.putExtra("prepare-to-register-info", prepareToRegisterInfo);
        // Index of the preselected main category.
        intent.putExtra("selected-main-category-index", mainCategoryIndex);
        startActivityWithTransition(activity, intent, 6001);
    }

    public static void startSwitchingProcess(Activity activity, String mid) {
        activity.startActivity(LineAtSwitchingProcessActivity.createMidIntent(activity, mid));
    }

    public static void startLogout(Activity activity) {
        activity.startActivity(LineAtSwitchingProcessActivity.createLogoutIntent(activity));
        // Logged after the switching process is started.
        AppContext.getAnalytics().log(TapAnalyticsEvent.ACCOUNTLIST_TAP_LOGOUT);
    }

    public static void startCreateAccount(Activity activity) {
        startSwitchingProcessWithBundle(activity, null);
    }

    private static void startSwitchingProcessWithBundle(Activity activity, Bundle bundle) {
        activity.startActivity(LineAtSwitchingProcessActivity.createRegisterIntent(activity, bundle));
        // This event is logged both for startCreateAccount and for kind 3 launches routed here.
        AppContext.getAnalytics().log(TapAnalyticsEvent.ACCOUNTLIST_TAP_CREATELINEAT);
    }

    /**
     * Transition a new register account activity
     */
    public static void startRegisterAccount(Activity activity,
            LineAtPrepareToRegisterInfo prepareToRegisterInfo, Bundle rdataBundle) {
        Intent intent;
        // Without rdataBundle the two-argument factory is used; the result returns with request
        // code 1.
        if (rdataBundle == null) {
            intent = LineAtRegisterAccountActivity.createIntent(activity, prepareToRegisterInfo);
        } else {
            intent = LineAtRegisterAccountActivity.createIntent(activity, prepareToRegisterInfo,
                    rdataBundle);
        }
        activity.startActivityForResult(intent, 1);
    }

    public static Intent createLaunchIntent(Context context, String urlScheme) {
        Intent intent = new Intent(context, LineAtLaunchActivity.class);
        // Uri.parse does not validate, so a malformed scheme string reaches resolution as it is.
        intent.setData(Uri.parse(urlScheme));
        return intent;
    }

    /** A link or share from another app: the intent carries it again, so onResume parses it as a launch intent. */
    public static Intent createIntentFromOtherApp2(Context context, UrlSchemeInfo urlSchemeInfo) {
        Intent intent = new Intent(context, LineAtLaunchActivity.class);
        // Action, data, type and any extras are copied from urlSchemeInfo; extras are added only
        // when present.
        intent.setAction(urlSchemeInfo.getIntentAction());
        intent.setDataAndType(urlSchemeInfo.getUri(), urlSchemeInfo.getIntentType());
        if (urlSchemeInfo.getIntentExtras() != null) {
            intent.putExtras(urlSchemeInfo.getIntentExtras());
        }
        return intent;
    }

    /** Create a notification intent to open this LineAtLaunchActivity. */
    public static Intent createNotificationIntent(Context context, String url, String revision) {
        Intent intent = new Intent(context, LineAtLaunchActivity.class);
        intent.setData(Uri.parse(url));
        // Keys match PARAM_FROM_NOTI and PARAM_NOTI_REVISION, which onResume passes to
        // resolveIntent.
        intent.putExtra("fromNoti", true);
        intent.putExtra("notiRevision", revision);
        return intent;
    }

    private static void startActivityWithTransition(Activity activity, Intent intent, int requestCode) {
        // makeCustomAnimation needs API 16; older versions apply the same fade_in/nop pair with
        // overridePendingTransition right after starting.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(
                    intent,
                    requestCode,
                    ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in, R.anim.nop)
                            .toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.nop);
        }
    }

    public static void finishWithTransition(Activity activity) {
        activity.finish();
        // Called right after finish() so it applies to the closing transition; the two raw
        // resource ids are passed as the enter and exit animations.
        activity.overridePendingTransition(2130968609, 2130968608);
    }

    final void createLoadingDialog() {
        try {
            // Built once and reused until hideLoadingDialog drops it; the message comes from a raw
            // string resource id.
            if (loadingDialog2 == null) {
                loadingDialog2 = new ProgressDialog(this);
                loadingDialog2.setMessage(getString(2131167431));
                loadingDialog2.setCancelable(false);
            }
            // Exceptions from building or showing are swallowed and leave the field set.
            loadingDialog2.show();
        } catch (Exception e) {
            // suppressed
        }
    }

    final void hideLoadingDialog() {
        if (loadingDialog2 != null) {
            try {
                if (loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
            } catch (Exception e) {
            } finally {
                // Cleared in finally even if dismiss throws, so the next createLoadingDialog
                // builds a new dialog.
                loadingDialog2 = null;
            }
        }
    }

}
