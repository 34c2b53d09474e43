/*
 * Shows the user's accounts and runs switching, creating and logging out as asynchronous
 * account-service calls. A shared busy flag, taken by compareAndSet, keeps a second action from
 * starting until it is cleared. Account creation first requests prepareToRegister through
 * runWhenReady. checkPrepareState then reads prepareInfo and posts a message code to the
 * main-thread handler: 3 when not registrable, 2 when an age check is needed, 4 to open
 * registration, and 0 on failure. handleMessage hides the loading indicator, acts on the code and
 * releases busy. onResume reloads the list in the background and restarts a 650 ms click guard.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.activity.registration.LineAtRegisterAccountActivity;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;
import com.linecorp.lineat.android.view.LineAtHeader;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.ChatRoom;
import jp.quatenex.line.android.util.ErrorDialogUtils;

import unnamed.AgeVerifier;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.CarrierDetector;
import unnamed.CmsErrorType;
import unnamed.CommonDialogBuilder;
import unnamed.LineAtException;

public class LineAtAccountListActivity extends AbstractLineAtBaseActivity implements Handler.Callback, AccountSelectListener, AccountLoadListener
{
    /**
     * Extra keys for the two intent factories below. onCreate reads both extras from the launching
     * intent.
     */
    private static final String EXTRA_KEY_URL_INFO = "urlInfo";
    private static final String EXTRA_KEY_SAVED_INSTANCE_STATE_FOR_REGISTRATION = "savedInstanceStateForRegistration";

    /**
     * Opens the list with URL-scheme data. onCreate alerts on an UNKNOWN service type, and the
     * info is passed along when an account is switched before the first pause.
     */
    public static final Intent newUrlIntent(Context context, UrlSchemeInfo urlInfo)
    {
        Intent intent = new Intent(context, LineAtAccountListActivity.class);
        intent.putExtra(EXTRA_KEY_URL_INFO, urlInfo);
        return intent;
    }

    /**
     * Opens the list to resume an interrupted registration. onCreate runs the prepare step and
     * then reopens registration with this bundle.
     */
    public static final Intent newRestoreIntent(Context context, Bundle savedInstanceStateForRegistration)
    {
        Intent intent = new Intent(context, LineAtAccountListActivity.class);
        intent.putExtra(EXTRA_KEY_SAVED_INSTANCE_STATE_FOR_REGISTRATION, savedInstanceStateForRegistration);
        return intent;
    }

    private LineAtHeader header;
    private UrlSchemeInfo urlInfo;

    /**
     * loading gates refreshList. busy is shared by all user actions and taken with compareAndSet,
     * so only one caller wins.
     */
    private boolean loading = false;
    final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Set at construction and in onResume, and canClick compares against it.
     */
    long lastClickTime = System.currentTimeMillis();

    /**
     * Main-thread handler for message codes 0 to 4. It is cleared in onDestroy, so every sender
     * checks it for null.
     */
    Handler handler;

    AccountListController presenter;
    LineAtPrepareToRegisterInfo prepareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_account__main);

        prepareInfo = null;

        // The activity is its own Handler.Callback, so posted codes arrive in handleMessage on the
        // main looper.
        handler = new Handler(getMainLooper(), this);
        presenter = new AccountListController(this);
        presenter.setSelectionListener(this);
        presenter.listener = this;
        loading = false;
        busy.set(false);

        header = (LineAtHeader) findViewById(R.id.at_header);

        if (header != null) {
            header.setTitle(R.string.at_title_accountlist);
            header.setRightButtonIcon(R.drawable.at_btn_refresh);
            header.setRightButtonOnClickListener(new RefreshClickListener(this));
        }

        Intent intent = LineAtAccountListActivity.this.getIntent();

        this.urlInfo = (UrlSchemeInfo) intent
                .getParcelableExtra(EXTRA_KEY_URL_INFO);

        // Only an UNKNOWN service type triggers the alert. Other URL info is kept for a later
        // account switch.
        if (this.urlInfo != null) {
            if (urlInfo.getServiceType() == com.linecorp.lineat.android.bo.urlscheme.ServiceType.UNKNOWN) {
                AppContext.getUrlSchemeService().showAlert(this);
            }
        }

        Bundle bundleForRegistration = intent.getBundleExtra(EXTRA_KEY_SAVED_INSTANCE_STATE_FOR_REGISTRATION);

        // A restore bundle reruns the prepare step and then reopens registration with that state.
        // busy is not taken on this path.
        if (bundleForRegistration != null) {
            runWhenReady(new RestoreStateRunnable(this, bundleForRegistration));
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        header = null;
        handler = null;

        // The listeners are detached before the controller is released.
        if (presenter != null) {
            presenter.setSelectionListener(null);
            presenter.listener = null;
            presenter.release();
            presenter = null;
        }

        prepareInfo = null;

        adjustDecorView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts the 650 ms click guard and reloads the list as a background refresh.
        lastClickTime = System.currentTimeMillis();
        refreshList(true);
        AppContext.getTracker()
                .trackScreen("AccountList");
    }

    // Ignores clicks during the first 650 ms after the screen was resumed.
    private boolean canClick()
    {
        // Example: after a resume at time T, a tap at T+600 ms is ignored and one at T+700 ms
        // passes. Clicks themselves do not move lastClickTime.
        return ((lastClickTime + 650) < System.currentTimeMillis());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Once paused, urlInfo is null, so a later account switch passes null to
        // AccountSelectCallback.
        this.urlInfo = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
        // Age check started from AgeCheckDialogListener
        case 1000:
            if (resultCode == RESULT_OK) {
                // Only an OVER18 result continues to registration, through the same code 4 that
                // checkPrepareState uses.
                switch (AgeVerifier.getUserAgeType()) {
                case OVER18:
                    if (handler != null) {
                        handler.sendEmptyMessage(4);
                    }
                    break;

                case UNDER18:
                case UNKNOWN:
                    // Under 18 or unknown ends with an error message, and registration does not
                    // open.
                    CommonDialogs.showMessageDialogById(this, R.string.at_error_agecheck, null);
                    
                    break;
                }
            }
            break;
        }
    }

    final void refreshList(boolean background)
    {
        if (!loading) {

            if (presenter != null) {

                // Background reloads run even while another action holds busy. Foreground reloads
                // from the refresh button are skipped then.
                if (background || !busy.get()) {
                    AccountListController lPresenter = presenter;
                    AppContext.getAccountService().syncAccountList().execute(new ReloadCallback(lPresenter, background));
                }
            }
        }
        // Tracked on every call, including the background reload from onResume and calls that were
        // skipped above.
        AppContext.getTracker().trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_REFRESHLIST);
    }

    public void createAccount(View view)
    {
        if (canClick()) {
            AppContext.getTracker()
                    .trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_CREATELINEAT);
            // compareAndSet both tests and takes busy, so a second tap while an action runs is
            // ignored.
            if (busy.compareAndSet(false, true)) {
                runWhenReady(new CreateAccountRunnable(this));
            }
        }
    }

    final void checkPrepareState(Bundle savedInstanceState)
    {
        // prepareInfo is copied under the activity lock, and the checks below use only the copy.
        LineAtPrepareToRegisterInfo lPrepareInfo = null;

        synchronized (this) {
            lPrepareInfo = prepareInfo;
        }

        if (lPrepareInfo != null) {
            // The checks run in order. Not registrable posts 3. Otherwise, an owner who needs age
            // verification posts 2, but only when no saved state is being restored. Otherwise 4
            // opens registration, carrying the saved bundle when there is one.
            if (!lPrepareInfo.isRegistrable()) {
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
            else if ((lPrepareInfo.ownerInfo != null) && lPrepareInfo.ownerInfo.needsAgeVerification && savedInstanceState == null) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
            else {
                if (handler != null) {
                    if (savedInstanceState == null) {
                        handler.sendEmptyMessage(4);
                    }
                    else {
                        handler.sendMessage(handler
                                .obtainMessage(4, savedInstanceState));
                    }
                }
            }
        }
        else {
            // A missing prepare result is reported as an error through code 0.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(0,
                        new Exception("preperation failed.")));
            }
        }
    }

    private void runWhenReady(Runnable run)
    {
        // The runnable goes to PrepareToRegisterCallback along with the prepareToRegister request,
        // and the loading indicator is scheduled right after the request starts.
        AppContext.getAccountService().prepareToRegister().execute(new PrepareToRegisterCallback(this, run));
        scheduleShowLoading();
    }

    @Override
    public final void createProgressDialog(String id)
    {
        if (canClick()) {
            // Same busy guard as createAccount. The loading indicator is scheduled only when the
            // switch actually starts.
            if (busy.compareAndSet(false, true)) {
                AppContext.getAccountService().switchAccount(id, false)
                        .execute(new AccountSelectCallback(this, id, this.urlInfo));
                scheduleShowLoading();
            }

        }
    }

    @Override
    public final void createLoadingDialog()
    {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public final void onLoaded(LineAtException result, boolean background)
    {
        if (isFinishing()) {
            return;
        }

        // Background reloads show only an expired CMS token error. Foreground reloads show every
        // error.
        if (background) {
            if (result.errorType == CmsErrorType.SERVER_CMS_TOKEN_EXPIRED) {
                ErrorDialogUtils.showError(this, result, null);
            }
        }
        else {
            ErrorDialogUtils.showError(this, result, null);
        }
    }

    public void logout(View view)
    {
        AppContext.getTracker()
                .trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_LOGOUT);
        if (canClick()) {
            // Same busy guard as createAccount. The logout result goes to
            // ActivityWeakResultCallback.
            if (busy.compareAndSet(false, true)) {
                AppContext.getAccountService().logout(false, false)
                        .execute(new ActivityWeakResultCallback(this));
                scheduleShowLoading();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // For a finishing activity the message stays unhandled, and busy is not released.
        if (isFinishing()) {
            return false;
        }

        // Runs for every message while the activity is alive, before the code is examined, unknown
        // codes included.
        scheduleHideLoading(true);

        boolean isHandled = true;

        switch (msg.what) {
        case 2:
            final LineAtAccountListActivity activity = this;
            ChatRoom type;

            // Account creation is restricted: carrier users are offered an age check.
            type = CarrierDetector.detectCarrier().getCarrierType();

            boolean carrierCheck = false;

            // AU, AU_SMARTPASS, SoftBank, DoCoMo and DoCoMo_RakuRaku set carrierCheck. Any other
            // carrier type leaves it false.
            switch (type) {
            case AU:
            case AU_SMARTPASS:
            case SoftBank:
            case DoCoMo:
            case DoCoMo_RakuRaku:
                carrierCheck = true;

            default:
                break;
            }

            CommonDialogBuilder alertDialog = new CommonDialogBuilder(activity);

            // Carrier users get an age-check button that starts CheckUserAgeActivity. Everyone
            // else only gets a notice.
            if (carrierCheck) {

                alertDialog
                        .setMessage(R.string.at_error_accountlist_creationtooltip_long)
                        .setPositiveButton(
                                R.string.at_error_button_age_check,
                                new AgeCheckDialogListener(activity))
                        .setNegativeButton(R.string.at_cancel, null).setCancelable(true);
            }
            else {
                alertDialog.setMessage(R.string.at_error_accountlist_notrightcarrier)
                        .setPositiveButton(R.string.at_confirm, null).setCancelable(true);
            }

            alertDialog.create().show();

            // Released as soon as the dialog is shown. onActivityResult later posts code 4 without
            // taking busy again.
            busy.set(false);
            break;

        case 3:
            // Shows the server's message from prepareInfo, or the generic error when prepareInfo
            // is null.
            CommonDialogs.showMessageDialog(this, (prepareInfo == null) ? getString(R.string.at_error_common)
                    : prepareInfo.message, null);

            busy.set(false);
            break;

        case 4:
            // A Bundle in obj comes from the restore path and is passed on to the registration
            // intent.
            if (msg.obj instanceof Bundle) {
                Bundle savedInstanceState = (Bundle) msg.obj;
                startActivity(LineAtRegisterAccountActivity.createIntent(this, prepareInfo, savedInstanceState));
            }
            else {
                startActivity(LineAtRegisterAccountActivity.createIntent(this, prepareInfo));
            }

            busy.set(false);
            break;

        case 0:
            // A Throwable, such as the one from checkPrepareState, is shown as an error. Any other
            // obj gets the generic unknown-error dialog.
            if (!isFinishing()) {
                if (msg.obj instanceof Throwable) {
                    ErrorDialogUtils.showError(this, (Throwable) msg.obj, null);
                }
                else {
                    CommonDialogs.showUnknownErrorDialog(this, (DialogInterface.OnClickListener) null);
                }
            }

            busy.set(false);
            break;

        case 1:
            // Code 1 goes back through the launch screen and closes this list.
            LineAtLaunchActivity.startLaunch(this);
            finish();

            busy.set(false);
            break;

        default:
            isHandled = false;
        }

        return isHandled;
    }
}
