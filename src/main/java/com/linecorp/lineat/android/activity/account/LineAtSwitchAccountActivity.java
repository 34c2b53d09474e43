/*
 * Runs an account switch for the mid passed in the intent each time the screen resumes, with an
 * empty layout and the back button ignored. switchAccount reports to SwitchAccountCallback, which
 * shares a one-count latch with a DelayedDialogRunnable on the base-activity executor. The
 * runnable gets a deadline 30 seconds past the current uptime. The static helpers expose this
 * activity's dialog, active state and error handling to other classes.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.linecorp.lineat.android.LineAtProcessHelper;
import com.linecorp.lineat.android.R;
import com.linecorp.lineat.android.activity.AbstractLineAtBaseActivity;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ErrorDialogHelper;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.TaskExecutors;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContext;
import unnamed.DialogFactory;
import unnamed.LineAtException;

/**
 * 프로필 스위치를 위한 클래스.
 *
 */
public final class LineAtSwitchAccountActivity extends AbstractLineAtBaseActivity {
    private static String EXTRA_MID = "extra-mid";
    /**
     * Added to SystemClock.uptimeMillis() in onResume to form the deadline passed to
     * DelayedDialogRunnable.
     */
    private static long TIMEOUT_MILLIS = 30000;
    private static String TAG = "login.activity.LineAtSwitchingProcessActivity";
    private String mid;
    private Dialog switchingDialog;

    public static final void attachDismissListener(LineAtSwitchAccountActivity activity, Dialog dialog) {
        // The dismiss listener is attached only when a dialog exists and the activity is still
        // active or the dialog is showing. Otherwise the app restarts at once.
        if (dialog != null && (activity.isActive() || dialog.isShowing())) {
            dialog.setOnDismissListener((DialogInterface.OnDismissListener) SwitchDialogDismissListener.INSTANCE);
        } else {
            LineAtProcessHelper.restartApp();
        }
    }

    public static final void handleSwitchError(LineAtSwitchAccountActivity activity, LineAtException error) {
        // Uses a dialog built from the cause when there is one. SwitchErrorDismissListener decides
        // what happens after dismissal.
        Dialog dialog = error.getCause() instanceof Throwable ? ErrorDialogHelper.createErrorDialog(activity, error.getCause()) : DialogFactory.showErrorDialog(activity, (DialogInterface.OnClickListener) null);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        dialog.setOnDismissListener(new SwitchErrorDismissListener(activity));
    }

    public static final void setSwitchingDialog(LineAtSwitchAccountActivity activity, Dialog switchingDialog) {
        activity.switchingDialog = switchingDialog;
    }

    // 남은 시간 동안 계정 전환이 끝나기를 기다립니다.
    public static final void awaitSwitch(CountDownLatch latch, long timeoutMillis) {
        // A zero or negative remaining time skips the wait. An interrupt ends the wait early and
        // is ignored, so returning does not mean the switch finished. For example, a 5000 ms call
        // returns after at most about 5 s even if the latch is still at 1.
        if (timeoutMillis > 0L) {
            String.format("[switchAccount()] wait for %d ms", Arrays.copyOf(new Object[]{Long.valueOf(timeoutMillis)}, 1));
            try {
                latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
        }
    }

    public static final boolean isActive(LineAtSwitchAccountActivity activity) {
        return activity.isActive();
    }

    /** Neither finishing nor destroyed. */
    private boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public static final Dialog getSwitchingDialog(LineAtSwitchAccountActivity activity) {
        return activity.switchingDialog;
    }

    public static final String getTag() {
        return TAG;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.empty_activity);
        // Null if the intent lacks extra-mid, and passed to switchAccount unchanged.
        this.mid = getIntent().getStringExtra(EXTRA_MID);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        new StringBuilder("[runTask()] TASK_TYPE_SWITCHING_ACCOUNT - mid=").append(this.mid);
        String str = this.mid;
        String.format("[switchAccount()] mid=%s, removeLastSelectedTabId=%b", Arrays.copyOf(new Object[]{str, true}, 2));
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Created in onResume on the main thread, so it posts to the main looper.
        Handler handler = new Handler();
        AppContext.getAccountService().switchAccount(str, true).addListener(new SwitchAccountCallback(this, countDownLatch, handler));
        long uptimeMillis = SystemClock.uptimeMillis() + TIMEOUT_MILLIS;
        ExecutorType executorType = ExecutorType.BASEACTIVITY;
        TaskExecutors.getBaseActivityExecutor().execute(new DelayedDialogRunnable(this, countDownLatch, uptimeMillis));
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onDestroy() {
        // A switching dialog still present at destroy is dismissed first, so it does not outlive
        // the activity's window.
        if (this.switchingDialog != null) {
            this.switchingDialog.dismiss();
        }
        super.onDestroy();
    }

    public static final Intent createIntent(Context context, String str) {
        Intent intent = new Intent();
        intent.setClass(context, LineAtSwitchAccountActivity.class);
        intent.setFlags(67108864);
        intent.putExtra(EXTRA_MID, str);
        return intent;
    }
}
