/*
 * Runs one account task chosen by an intent extra — switching account, signing out or registering
 * — and starts it once on the first resume after creation. Results come back as messages on
 * uiHandler, and handleMessage either leaves for another screen or shows a dialog.
 * remainingAttempts limits retries: a blocking dialog retries by switching back to the previously
 * selected mid when dismissed, and once attempts run out a dialog restarts the app. Each switch
 * attempt also starts a watchdog that forces that restart dialog if no outcome arrives within the
 * time limit. The back key is disabled throughout.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.linecorp.lineat.android.ProcessUtils;
import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;
import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.ActivityHost;
import unnamed.ActivityFutureCallback;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.CommonDialogs;
import unnamed.QueuedLogger;
import unnamed.SettingKey;
import unnamed.StringUtils;

public class LineAtSwitchingProcessActivity extends AbstractLineAtBaseActivity implements Handler.Callback, ActivityHost {

    //----------------------------------------
    // Static Member
    //----------------------------------------

    public static final String EXTRA_BUNDLE = "extra-bundle";
    /**
     * The target account mid, read only by the switch task.
     */
    public static final String EXTRA_MID = "extra-mid";

    /**
     * Must hold one of the TYPE_OF constants. A missing extra reads as -1 and makes onResume
     * throw.
     */
    public static final String EXTRA_TYPE_OF_TASK = "extra-type-of-task";

    public static final int TYPE_OF_SWITCH_TASK = 0; //계정전환
    public static final int TYPE_OF_SIGNOUT_TASK = 1; //로그아웃
    public static final int TYPE_OF_REGISTER_TASK = 2; //신규가입

    /**
     * Request code checked in onActivityResult. A result with RESULT_OK ends this screen, and
     * anything else switches back to currentMid.
     */
    private static final int REGISTER_RESULT_CODE = 1;

    private static final int SHOW_ERROR_MSG = 0;

    /**
     * The message codes are handled in handleMessage. Those that return early skip the retry
     * logic; the others fall through to the attempts check and an error dialog.
     */
    protected static final int SIGNOUT_COMPLETE_MSG = 1; // Async 로그아웃 완료 후 처리.

    protected static final int SWITCH_ACCOUNT_MSG = 2; // 계정전환 후 처리.

    protected static final int PREPARE_REGISTER_COMPLETE_MSG = 3;

    protected static final int SHOW_REGISTER_ERROR_MSG = 4;

    protected static final int SHOW_REGISTER_FORCE_DIALOG_MSG = 5;

    /**
     * Passed to each switch request next to SWITCH_ACCOUNT_MSG. Its handling closes the watchdog
     * latch and then shows an error dialog.
     */
    protected static final int SIGNOUT_COMPLETE_COUNT_DOWN_MSG = 6;

    //Caution : 라인 계정 관련 기능 동작을 위한 기본 서버 플랫폼 요청시 사용하는 시간.
    private static final long SERVER_API_REQUEST_TIME_LIMIT = 30000l; // this 30000l millis means 30 seconds.


    /**
     * Set from the intent in onCreate and used only by the first onResume.
     */
    private int taskType;

    private String mid;

    /**
     * Written by PrepareRegisterCallback and read through the synchronized accessor, because the
     * two run on different threads.
     */
    private LineAtPrepareToRegisterInfo prepareInfo;

    /**
     * Extras passed on to the register screen. It stays null when the caller supplied none.
     */
    private Bundle extraBundle;

    //----------------------------------------
    // Member
    //----------------------------------------

    AtomicInteger remainingAttempts;

    Handler uiHandler;

    /**
     * The mid selected before this task began. Failure dialogs switch back to it, and
     * persistLastSelectedMid stores it.
     */
    String currentMid;

    /**
     * <p>
     * pending start status</p>
     */
    boolean pendingStart;

    /**
     * Latch of the current switch attempt. It is counted down by either switch outcome so the
     * watchdog stays quiet.
     */
    CountDownLatch stopLatch;

    //----------------------------------------
    // Override
    //----------------------------------------

    @Override
    public final Activity getActivity() {
        // Returns null while finishing, so host-based callbacks stop delivering once the screen is
        // closing.
        return this.isFinishing() ? null : this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switching_activity_layout);

        this.uiHandler = new Handler(Looper.myLooper(), this);
        this.currentMid = AppContext.getSettings().getLastSelectedMid();
        // Set here and cleared after the task starts, so later resumes (after a dialog or a
        // returning activity) do not start the task again.
        this.pendingStart = true;

        final Intent intent = this.getIntent();
        this.taskType = intent.getIntExtra(EXTRA_TYPE_OF_TASK, -1);
        this.mid = intent.getStringExtra(EXTRA_MID);
        this.extraBundle = intent.getBundleExtra(LineAtSwitchingProcessActivity.EXTRA_BUNDLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.pendingStart = false;
        // pendingStart is cleared so nothing can start after destruction.
        this.adjustDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingStart) {
            switch (this.taskType) {
                case TYPE_OF_REGISTER_TASK:
                    this.remainingAttempts = new AtomicInteger(1);
                    //CMS 가입 정보 조회
                    AppContext.getAccountService().prepareToRegister().addListener(
                            new PrepareRegisterCallback(this, this, "login.activity.LineAtSwitchingProcessActivity",
                                    "prepareToRegisterInfoFutureCallback"));
                    break;
                case TYPE_OF_SWITCH_TASK:
                    // Example for the switch task: the first switchAccount takes the count from 2
                    // to 1. A failure leaves 1, so a blocking dialog is shown whose dismissal
                    // retries and takes it to 0. A second failure then reads 0 and shows the
                    // restart dialog.
                    this.remainingAttempts = new AtomicInteger(2);
                    switchAccount(this.mid, true);
                    break;
                case TYPE_OF_SIGNOUT_TASK:
                    this.remainingAttempts = new AtomicInteger(1);
                    AppContext.getAccountService().logout().addListener(new ActivityFutureCallback(this,
                            "login.activity.LineAtSwitchingProcessActivity",
                            "logoutFromLineAtApp", SIGNOUT_COMPLETE_MSG, SHOW_ERROR_MSG));
                    break;
                default:
                    throw new RuntimeException("Illegal the type of the task.. - " + this.taskType);
            }
            // Cleared only after a task has started, since the default branch throws before
            // reaching here.
            this.pendingStart = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REGISTER_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                    return;
                }
                // Any result other than RESULT_OK falls back to the previous account through
                // SwitchCompleteRunnable.
                QueuedLogger.logVerbose();
                this.uiHandler.post(new SwitchCompleteRunnable(this));

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Disable all back hardware key
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // Nothing is handled while finishing, and false is returned so no dialog is attached to a
        // closing window.
        if (!this.isFinishing()) {
            switch (msg.what) {
                case SHOW_ERROR_MSG: {
                    // Breaks out to the shared retry logic below, which shows the Throwable
                    // carried in msg.obj when there is one.
                    break;
                }

                case SIGNOUT_COMPLETE_MSG: {
                    LineAtLaunchActivity.startLaunch(this);
                    this.finish();
                    return true;
                }

                case SWITCH_ACCOUNT_MSG: {
                    if (this.stopLatch != null) {
                        // Closing the latch before finishing keeps the watchdog from posting the
                        // forced restart dialog.
                        this.stopLatch.countDown();
                        this.stopLatch = null;
                    }
                    LineAtLaunchActivity.openMain(this);
                    this.finish();

                    AppContext.getTracker().trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_SELECTACCOUNT_SUB);
                    return true;
                }

                case PREPARE_REGISTER_COMPLETE_MSG: {
                    final Bundle bundle = this.extraBundle;
                    // createLoadingDialog only returns prepareInfo. It is null when no preparation
                    // result was stored, and that case is turned into an error message.
                    final LineAtPrepareToRegisterInfo info = createLoadingDialog();
                    if (info == null) {
                        this.uiHandler.sendMessage(this.uiHandler.obtainMessage(SHOW_ERROR_MSG,
                                new Exception("preparation failed.")));
                    } else if (!info.isRegistrable()) {
                        // A stored result that is not registrable gets its own dialog, built from
                        // the message carried in that result.
                        this.uiHandler.sendEmptyMessage(SHOW_REGISTER_ERROR_MSG);
                    } else {
                        LineAtLaunchActivity.startRegisterAccount(this, this.prepareInfo, bundle);
                    }
                    return true;
                }

                case SHOW_REGISTER_ERROR_MSG: {
                    final LineAtPrepareToRegisterInfo loadingDialog = createLoadingDialog();
                    // Falls back to a fixed string when no preparation result was stored.
                    final String message = loadingDialog == null ? this.getString(R.string.dialog_message_card_activation_failed)
                            : loadingDialog.message;
                    final Dialog dialog = CommonDialogs.showConfirmMessageDialog(this, message, null);
                    showBlockingDialog(dialog);
                    return true;
                }

                case SHOW_REGISTER_FORCE_DIALOG_MSG: {
                    final Dialog dialog = CommonDialogs.showUnknownErrorDialog(this, null);
                    // Sent by the watchdog when a switch never completed. Dismissing this dialog
                    // restarts the app.
                    this.showDialogWithDismiss(dialog);
                    return true;
                }

                case SIGNOUT_COMPLETE_COUNT_DOWN_MSG: {
                    // Handled as a failed switch: the watchdog is closed, and the code below
                    // offers a retry or a restart.
                    if (this.stopLatch != null) {
                        this.stopLatch.countDown();
                        this.stopLatch = null;
                    }
                    break;
                }

                default: {
                    return false;
                }
            }

            int leftCount = 0;
            if (this.remainingAttempts != null) {
                // The remaining count is only read here. switchAccount is the only place that
                // decrements it.
                leftCount = this.remainingAttempts.get();
            }

            if (leftCount <= 0) {
                // 모든 시도가 실패하면 앱을 재시작합니다.
                final Dialog dialog = CommonDialogs.showUnknownErrorDialog(this, null);
                this.showDialogWithDismiss(dialog);
            } else {
                final Dialog dialog;
                if (msg.obj instanceof Throwable) {
                    dialog = ErrorDialogs.createErrorDialog(this, (Throwable) msg.obj, null);
                } else {
                    dialog = CommonDialogs.showUnknownErrorDialog(this, null);
                }
                // The blocking dialog's dismissal switches back to currentMid, which uses up one
                // attempt.
                this.showBlockingDialog(dialog);
            }
            result = true;
        }
        return result;
    }

    @Override
    public final Handler getHandler() {
        return this.isFinishing() ? null : this.uiHandler;
    }

    /**
     * 계정 변경을 시도합니다.
     */
    void switchAccount(String targetMid, boolean persist) {
        // getAndDecrement returns the count before decrementing, so a value of 1 still allows this
        // attempt and leaves 0 for the next.
        final int leftCount = this.remainingAttempts == null ? 0 : this.remainingAttempts.getAndDecrement();
        if (leftCount <= 0) {
            final Dialog dialog = CommonDialogs.showUnknownErrorDialog(this, null);
            this.showDialogWithDismiss(dialog);
        } else {
            AppContext.getAccountService().switchAccount(targetMid, persist).addListener(//
                    new ActivityFutureCallback(this, "login.activity.LineAtSwitchingProcessActivity",
                            "switchAccountProcess", SWITCH_ACCOUNT_MSG, SIGNOUT_COMPLETE_COUNT_DOWN_MSG));
            // Each attempt gets a new latch. The watchdog keeps its own reference, so replacing or
            // nulling this field does not change what it waits on.
            this.stopLatch = new CountDownLatch(1);
            final CountDownLatch latch = this.stopLatch;
            // Uptime is used so the deadline does not move if the wall clock changes during the
            // wait.
            final long completeTime = SystemClock.uptimeMillis() + SERVER_API_REQUEST_TIME_LIMIT;
            final Executor executor = ExecutorFactory.getCachedThreadPool(
                    ExecutorType.BASEACTIVITY);
            executor.execute(new LatchTimeoutRunnable(this, completeTime, latch));
        }
    }

    /**
     * Shares the activity lock with setPrepareInfo, so the main thread reads the value written by
     * the callback.
     */
    private synchronized LineAtPrepareToRegisterInfo createLoadingDialog() {
        return this.prepareInfo;
    }

    final synchronized void setPrepareInfo(LineAtPrepareToRegisterInfo info) {
        this.prepareInfo = info;
    }

    private void showBlockingDialog(Dialog dialog) {
        // Stores the previous mid before the user can dismiss. The dismissal then switches back to
        // it.
        this.persistLastSelectedMid(true);
        dialog.setOnDismissListener(new RestoreSelectionDismissListener(this));
    }

    private void showDialogWithDismiss(final Dialog dialog) {
        if (dialog == null) {
            // If no dialog could be created, the app restarts at once instead of waiting for a
            // dismissal that can never happen.
            ProcessUtils.restartApp();
        } else {
            dialog.setOnDismissListener(new DismissListener(this));
        }
    }

    void persistLastSelectedMid(boolean onDismiss) {
        // Writes only when no last selected mid is stored and currentMid is not empty, so an
        // existing selection is never overwritten. The flag chooses between putString and put.
        if (StringUtils.isEmpty(AppContext.getSettings().getLastSelectedMid())) {
            if (StringUtils.isNotEmpty(this.currentMid)) {
                if (onDismiss) {
                    AppContext.getSettings().putString(SettingKey.LAST_SELECTED_MID, this.currentMid);
                } else {
                    AppContext.getSettings().put(SettingKey.LAST_SELECTED_MID, this.currentMid);
                }
            }
        }
    }

    //----------------------------------------
    // Bundle Factory
    //----------------------------------------_

    private static Intent createTaskIntent(Context context, int taskType) {
        final Intent intent = new Intent();
        intent.setClass(context, LineAtSwitchingProcessActivity.class);
        intent.putExtra(LineAtSwitchingProcessActivity.EXTRA_TYPE_OF_TASK, taskType);
        return intent;
    }

    /**
     * Builds a switch task intent for the given mid.
     */
    public static Intent createMidIntent(Context context, String targetMid) {
        final Intent intent = createTaskIntent(context, TYPE_OF_SWITCH_TASK);
        intent.putExtra(EXTRA_MID, targetMid);
        return intent;
    }

    public static Intent createLogoutIntent(Context context) {
        return createTaskIntent(context, TYPE_OF_SIGNOUT_TASK);
    }

    /**
     * The extra bundle is optional. Without it, the register screen is started with a null bundle.
     */
    public static Intent createRegisterIntent(Context context, Bundle registerExtraBundle) {
        final Intent intent = createTaskIntent(context, TYPE_OF_REGISTER_TASK);
        if (registerExtraBundle != null) {
            intent.putExtra(EXTRA_BUNDLE, registerExtraBundle);
        }
        return intent;
    }
}
