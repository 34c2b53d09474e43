/*
 * Entry screen that drives login and then switches to an existing account or registers a new one.
 * Taps go through runWithLoginCheck, which waits on LoginRunnable's latch, logs out a stored mid
 * first, or runs the task directly. Service results come back from LoginCallbacks as handler
 * messages processed in handleMessage on the main looper. A successful auth saves the mid, logs
 * in, syncs and reads the account list; a non-empty list switches to its first account, an empty
 * one prepares and launches registration. The latch and prepareInfo are shared with other threads
 * under this activity's monitor.
 */
package com.linecorp.lineat.android.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.activity.tutorial.LineAtTutorialActivity;
import com.linecorp.lineat.android.bo.urlscheme.ServiceType;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AccountCursor;
import unnamed.AccountSession;
import unnamed.AccountTable;
import unnamed.ActivityHost;
import unnamed.TapAnalyticsEvent;
import unnamed.AuthErrorCode;
import unnamed.AuthException;
import unnamed.AuthResult;
import unnamed.CommonDialogBuilder;
import unnamed.CommonDialogs;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.NetworkUtils;
import unnamed.PreferenceProvider;
import unnamed.SettingKey;
import unnamed.StringUtils;

public class LineAtEntryActivity extends AbstractLineAtBaseActivity implements Handler.Callback, ActivityHost
{
    // 대화상자 자체는 onCreateDialog()를 통해서만 만들 수 있으며, 이것을 참조로 가지고 놓고+
    // showDialog() 함수를 불러야, 실제 대화 상자가 보인다.
    Dialog dialog;

    /**
     * Built on the main looper with this activity as callback, so every posted message is
     * processed by handleMessage on the UI thread.
     */
    Handler handler;
    /**
     * Non-null while LoginRunnable's startup step runs; set and cleared there and read in
     * runWithLoginCheck, always under this activity's monitor.
     */
    CountDownLatch latch;
    /**
     * Created once per onCreate; supplies the listeners whose results become handler messages for
     * this activity.
     */
    LoginCallbacks callbacks;
    /**
     * Result of prepareToRegister, written through setPrepareInfo and read through
     * createLoadingDialog under the same monitor.
     */
    private LineAtPrepareToRegisterInfo prepareInfo;
    /**
     * Url scheme extra from the launching intent, null when none was sent; decides whether account
     * switching uses openMainOrEntry or openMain.
     */
    private UrlSchemeInfo urlSchemeInfo;

    @Override
    public final Activity getActivity()
    {
        // Null once the activity is finishing, so code holding this host can tell that the screen
        // is closing.
        return isFinishing() ? null : this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(2130903040);

        // 설치 후 최초 한번만 튜토리얼 액티비티 실행.
        if (savedInstanceState == null && false == PreferenceProvider.getDefaultPreferences().getBoolean("key_tutorial_completion", false))
        {
            // Request code 0 is handled in onActivityResult, where any result other than RESULT_OK
            // finishes this screen; the savedInstanceState check keeps a recreated activity from
            // launching the tutorial again.
            Intent it = new Intent(this, LineAtTutorialActivity.class);
            startActivityForResult(it, 0);
        }

        // 핸들러 생성
        this.handler = new Handler(this.getMainLooper(), this);
        // Must exist before any login or registration call below, since those calls take their
        // listeners from this object.
        this.callbacks = new LoginCallbacks(this);
        this.urlSchemeInfo = (UrlSchemeInfo) this.getIntent().getParcelableExtra("urlInfo");

        // An unrecognised service type only triggers an alert; startup continues as usual.
        if ((this.urlSchemeInfo != null) && (this.urlSchemeInfo.getServiceType() == ServiceType.UNKNOWN))
        {
            AccountSession.getUrlSchemeService().showAlert(this);
        }

        // 가입 과정 중 백그라운드에 전환된 경우 savedInstanceStatefh 계정 삭제 후, 가입을 재개한다.
        final Bundle resumingBundle = this.getIntent().getBundleExtra("savedInstanceStateForRegistration");
        // With a registration bundle in the intent, prepareToRegister runs first and
        // DeferredRegistrationRunnable then resumes registration with that bundle.
        if (resumingBundle != null)
        {
            this.logoutThen(new DeferredRegistrationRunnable(this, this, resumingBundle));
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.adjustDecorView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AccountSession.getTracker().trackScreen("Signup");

        // Every resume queues a LoginRunnable on the BASEACTIVITY executor, the same one
        // runWithLoginCheck uses for LatchWaitRunnable, so the startup work stays off the UI
        // thread.
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY).execute(new LoginRunnable(this));
    }

    @Override
    protected Dialog onCreateDialog(final int id)
    {
        final Dialog result;
        switch (id)
        {
            // Id -1001 is requested by loginViaLineApp when the package is not found; the instance
            // is kept in dialog so OpenLineAppListener can match clicks against it.
            case -1001:
                this.dialog = new CommonDialogBuilder(this)
                        .setPositiveButton(2131166660, new OpenLineAppListener(this))
                        .setNegativeButton(2131165543, null)
                        .setMessage(2131166106)
                        .create();
                result = this.dialog;
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    /**
     * 액티비티가 Finish()로 종료되었을 때 그 결과를 받는다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // 튜토리얼 액티비티
            case 0:
                // Leaving the tutorial without RESULT_OK closes the entry screen too.
                if (resultCode != RESULT_OK)
                {
                    this.finish();
                }
                break;

            // For request code 1 only RESULT_OK hides the loading indicator and closes the screen;
            // other result codes leave it open.
            case 1:
                if (resultCode == RESULT_OK)
                {
                    this.scheduleHideLoading(false);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public final Handler getHandler()
    {
        // 액티비티가 파괴되는 중에는 핸들러를 리턴하지 않음.
        return this.isFinishing() ? null : this.handler;
    }

    /**
     * Offline, only the network error dialog is shown. Online, a live latch means LoginRunnable is
     * still running, so the task waits in the background through LatchWaitRunnable; otherwise a
     * stored mid is logged out first and the task is handed to the logout callback; with no mid
     * the task runs at once on the caller's thread.
     */
    private void runWithLoginCheck(final Runnable task)
    {
        if (NetworkUtils.isNetworkConnected(this))
        {
            CountDownLatch latch;
            synchronized (this)
            {
                // Copied under the monitor because LoginRunnable sets and clears the field from
                // the executor thread.
                latch = this.latch;
            }
            if (latch != null)
            {
                this.scheduleShowLoading();
                ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY)
                               .execute(new LatchWaitRunnable(this, latch, task));
            }
            else if (StringUtils.isNotEmpty(AccountSession.getSettings().getMid()))
            {
                AccountSession.getAccountService().logout(false, false).setCallback(this.callbacks.createLogoutCallback(task));
                this.scheduleShowLoading();
            } else {
                task.run();
            }
        }
        else
        {
            CommonDialogs.showNetworkErrorDialog(this, null);
        }
    }

    /**
     * Button handler that scans the installed packages for the package named by the string
     * literal; if found it logs in through runWithLoginCheck, otherwise it shows dialog -1001. The
     * tap is tracked in both cases.
     */
    public void loginViaLineApp(final View view)
    {
        boolean isLineInstalled = false;

        final List<PackageInfo> packaegs = this.getPackageManager().getInstalledPackages(0);
        // A null or empty package list counts as not installed.
        if (packaegs != null && packaegs.isEmpty() == false)
        {
            for (PackageInfo info : packaegs)
            {
                if (info != null)
                {
                    if ("jp.quatenex.line.android".equals(info.packageName))
                    {
                        isLineInstalled = true;
                        break;
                    }
                }
            }
        }

        if (isLineInstalled)
        {
            this.runWithLoginCheck(new LineAppLoginRunnable(this));
        }
        else
        {
            this.showDialog(-1001);
        }
        AccountSession.getTracker().trackEvent(TapAnalyticsEvent.SIGNUP_TAP_APPTOAPPLOGIN);
    }

    /**
     * Button handler for account login; the tap is tracked right after the task is dispatched,
     * whatever happens to it later.
     */
    public void loginWithLineAccount(final View view)
    {
        this.runWithLoginCheck(new EmailLoginRunnable(this));
        AccountSession.getTracker().trackEvent(TapAnalyticsEvent.SIGNUP_TAP_EMAILLOGIN);
    }

    /**
     * Calls prepareToRegister and hands task to PrepareToRegisterCallback, which stores the
     * returned info through setPrepareInfo; the loading indicator shows while the request is
     * pending.
     */
    private void logoutThen(final Runnable task)
    {
        AccountSession.getAccountService().prepareToRegister().setCallback(this.callbacks.createPrepareToRegisterCallback(task));
    	this.scheduleShowLoading();
    }

    /**
     * Turns the stored prepare info into a handler message. No info gives MSGNO_FAILURE with an
     * exception, an info that is not registrable gives MSGNO_REGISTRATION_UNAVAILABLE, and
     * otherwise MSGNO_REGISTRATION_READY follows, with the bundle as obj when one exists. Posting
     * the message moves the dialog and launch work onto the main looper.
     */
    final void notifyRegistrationReady(final Bundle bundle)
    {
        final LineAtPrepareToRegisterInfo info = this.createLoadingDialog();
        if (info == null)
        {
            this.handler.sendMessage(this.handler.obtainMessage(LoginCallbacks.MSGNO_FAILURE, new Exception("preparation failed.")));
        }
        else if (info.isRegistrable() == false)
        {
            this.handler.sendEmptyMessage(LoginCallbacks.MSGNO_REGISTRATION_UNAVAILABLE);
        }
        else if (bundle == null)
        {
            this.handler.sendEmptyMessage(LoginCallbacks.MSGNO_REGISTRATION_READY);
        }
        else
        {
            this.handler.sendMessage(this.handler.obtainMessage(LoginCallbacks.MSGNO_REGISTRATION_READY, bundle));
        }
    }

    /**
     * Guarded by the monitor because notifyRegistrationReady reads the value on whatever thread
     * calls it.
     */
    final void setPrepareInfo(final LineAtPrepareToRegisterInfo info)
    {
        synchronized (this)
        {
            this.prepareInfo = info;
        }
    }

    /**
     * Reads prepareInfo under the same lock as setPrepareInfo; nothing else happens here.
     */
    private LineAtPrepareToRegisterInfo createLoadingDialog()
    {
        synchronized (this)
        {
            return this.prepareInfo;
        }
    }

    /**
     * With at least one row, the MID of the first row is switched to, and an empty MID leads to no
     * call. With zero rows, registration is prepared and PrepareRegisterRunnable continues it
     * without a saved bundle. The caller closes the cursor.
     */
    private void handleAccountCursor(final AccountCursor cursor)
    {
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            final String accountName = AccountTable.MID.getString(cursor);
            if (StringUtils.isNotEmpty(accountName))
            {
                AccountSession.getAccountService().switchAccount(accountName, true).setCallback(this.callbacks.createSwitchAccountCallback(accountName, this.urlSchemeInfo));
            }
        }
        else
        {
            // 신규 유저 가입
            AccountSession.getTracker().trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_CREATELINEAT);
            this.logoutThen(new PrepareRegisterRunnable(this));
        }
    }

    /**
     * Returns true for each handled code. It returns false for unknown codes and for the two
     * invalid-payload branches, which post MSGNO_FAILURE instead.
     */
    @Override
    public boolean handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case LoginCallbacks.MSGNO_LOGIN_FAILURE:
            {
                this.scheduleHideLoading(true);
                final Throwable throwable;
                if (msg.obj != null && msg.obj instanceof Throwable)
                {
                    throwable = (Throwable) msg.obj;
                }
                else
                {
                    throwable = null;
                }
                // A failure without a Throwable hides the loading indicator but shows no dialog.
                if (throwable != null)
                {
                    boolean handled = false;
                    // FAILED_WEB_LOGIN gets a fixed confirm dialog; every other Throwable goes
                    // through ErrorDialogs.
                    if (throwable instanceof AuthException && ((AuthException) throwable).errorCode == AuthErrorCode.FAILED_WEB_LOGIN)
                    {
                        CommonDialogs.showConfirmDialog(this, 2131166239, null);
                        handled = true;
                    }
                    if (!handled)
                    {
                        ErrorDialogs.createErrorDialog(this, throwable, null);
                    }
                }
                return true;
            }

            case LoginCallbacks.MSGNO_LOGIN_SUCCESS:
                if (msg.obj != null && msg.obj instanceof AuthResult)
                {
                    final AuthResult data = (AuthResult) msg.obj;

                    // The mid is saved before the service login, so runWithLoginCheck sees it
                    // later; the login result comes back as MSGNO_cmsLoginFutureCallback or
                    // MSGNO_FAILURE through loginCallback.
                    AccountSession.getSettings().put(SettingKey.MID, data.mid);
                    AccountSession.getAccountService().login(data.accessToken).setCallback(this.callbacks.getLoginCallback());
                    return true;
                }
                else
                {
                    this.handler.sendMessage(this.handler
                            .obtainMessage(LoginCallbacks.MSGNO_FAILURE, new Exception("an invalid access token has been received.")));
                }
                break;

            case LoginCallbacks.MSGNO_cmsLoginFutureCallback:
                AccountSession.getSettings().getMid();
                // After the service login the tracker is refreshed and the account list synced;
                // the sync result arrives as MSGNO_syncAccountListFutureCallback.
                AccountSession.getTracker().refresh();
                AccountSession.getAccountService().syncAccountList().setCallback(this.callbacks.getSyncCallback());

                return true;

            case LoginCallbacks.MSGNO_syncAccountListFutureCallback:
                // With the sync finished, the list is read; its cursor arrives as
                // MSGNO_getAccountListFutureCallback.
                AccountSession.getAccountService().getAccountList().setCallback(this.callbacks.getAccountListCallback());

                return true;

            case LoginCallbacks.MSGNO_getAccountListFutureCallback:
                if (msg.obj != null && msg.obj instanceof AccountCursor)
                {
                    final AccountCursor cursor = (AccountCursor) msg.obj;

                    this.handleAccountCursor(cursor);
                    // The handler owns the cursor and closes it right after handleAccountCursor,
                    // which only reads the first row.
                    cursor.close();
                    return true;
                }
                else
                {
                    this.handler.sendMessage(this.handler
                            .obtainMessage(LoginCallbacks.MSGNO_FAILURE, new Exception("aan invalid account cursor has been received.")));
                }
                break;

            case LoginCallbacks.MSGNO_FAILURE:
                this.scheduleHideLoading(true);
                // A null obj shows the generic error dialog. A LineAtException with an expired or
                // refresh-needed CMS token goes through ErrorDialogs, and other LineAtException
                // types get a fixed confirm message. Any other Throwable goes through
                // ErrorDialogs, and a non-Throwable obj shows nothing.
                if (msg.obj == null)
                {
                    CommonDialogs.showUnknownErrorDialog(this, (DialogInterface.OnClickListener) null);
                }
                else if (msg.obj instanceof LineAtException)
                {
                    LineAtException siwException = (LineAtException) msg.obj;
                    //	로그인시 CMS token이 만료되었을때.
                    if (siwException.errorType == CmsErrorType.SERVER_CMS_TOKEN_EXPIRED || siwException.errorType == CmsErrorType.SERVER_NEED_TO_REFRESH_CMS_TOKEN)
                    {
                        ErrorDialogs.createErrorDialog(this, (Throwable) msg.obj, null);
                    } else {
                        CommonDialogs.showConfirmDialog(this, 2131166099, null);
                    }
                }
                else if (msg.obj instanceof Throwable)
                {
                    ErrorDialogs.createErrorDialog(this, (Throwable) msg.obj, null);
                }
                return true;

            case LoginCallbacks.MSGNO_REGISTRATION_UNAVAILABLE:
                this.scheduleHideLoading(true);
                // Shows the server's message when prepare info exists, else a fixed string
                // resource.
                final LineAtPrepareToRegisterInfo prepareInfo = createLoadingDialog();
                CommonDialogs
                        .showConfirmMessageDialog(this, prepareInfo == null ? getString(2131166085) : prepareInfo.message, null);

                return true;

            case LoginCallbacks.MSGNO_REGISTRATION_READY:
                this.scheduleHideLoading(true);
                // A Bundle obj comes from the resumed-registration case of
                // notifyRegistrationReady; otherwise registration starts without saved state.
                if (msg.obj instanceof Bundle)
                {
                    final Bundle bundle = (Bundle) msg.obj;
                    LineAtLaunchActivity.startRegisterAccount(this, this.prepareInfo, bundle);
                }
                else
                {
                    LineAtLaunchActivity.startRegisterAccount(this, this.prepareInfo, null);
                }
                return true;
        }
        return false;
    }

    /**
     * Carries info as the urlInfo extra that onCreate and LoginRunnable read; a null info adds no
     * extra.
     */
    public static final Intent createUrlSchemeIntent(Context context, UrlSchemeInfo info)
    {
        Intent intent = new Intent(context, LineAtEntryActivity.class);
        if (info != null)
        {
            intent.putExtra("urlInfo", info);
        }
        return intent;
    }

    /**
     * Stores extra under the key onCreate checks, which makes the new activity resume
     * registration; a null extra adds nothing, so the activity starts normally.
     */
    public static final Intent createRegistrationIntent(Context context, Bundle extra)
    {
        Intent intent = new Intent(context, LineAtEntryActivity.class);
        if (extra != null)
        {
            intent.putExtra("savedInstanceStateForRegistration", extra);
        }
        return intent;
    }
}
