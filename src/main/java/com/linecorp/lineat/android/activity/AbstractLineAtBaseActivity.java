/*
 * Base activity that sends every screen other than LineAtLaunchActivity back to it when the main
 * database needs an upgrade or a launch is required, and supplies managed dialogs keyed by integer
 * id. onCreateDialog builds each dialog once, and onPrepareDialog fills the message dialogs from
 * the shared errorMessage, which startActivitySafely sets before showing dialog 902.
 * scheduleShowLoading and scheduleHideLoading time MESSAGE_SHOW and MESSAGE_HIDE messages on a
 * LoadingDialogHandler bound to the main looper. That handler shows or dismisses dialog 901 and
 * records it in shownDialogs. onDestroy detaches the handler and drops shownDialogs, so late
 * messages find nothing to act on.
 */
package com.linecorp.lineat.android.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ActivityDialogCancelListener;
import jp.quatenex.line.android.util.ActivityDialogClickListener;
import jp.quatenex.line.android.util.DialogIdCancelListener;

import unnamed.CommonDialog;
import unnamed.CommonDialogBuilder;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.LoginManager;
import unnamed.ViewUtils;

public abstract class AbstractLineAtBaseActivity extends CommonBaseActivity {

    /**
     * Shared listeners for buttons or cancels that need no action; the click one backs the OK
     * button of dialogs 902 and 910 to 913.
     */
    public static final DialogInterface.OnClickListener NO_OP_CLICK_LISTENER = new NoOpClickListener();
    public static final DialogInterface.OnCancelListener NO_OP_CANCEL_LISTENER = new NoOpCancelListener();
    /**
     * Id of the OK-only dialog whose text comes from errorMessage.
     */
    private static final int DIALOG_ERROR_WITH_MESSAGE = 902;

    /**
     * These four fields hold the most recent instance created for dialogs 900, 901, 904 and 905,
     * and they are assigned only in onCreateDialog.
     */
    private volatile ProgressDialog cancelableDialog;
    /**
     * Text read by onPrepareDialog for dialogs 902 to 905 and written by startActivitySafely;
     * being volatile, a write from any thread is visible when the main thread prepares the dialog.
     */
    private volatile String errorMessage = "";
    private volatile ProgressDialog loadingDialog;
    /**
     * Uptime in milliseconds at which the latest show was sent or queued; scheduleHideLoading
     * keeps the dialog up until at least 500 ms, or 1 ms, after it.
     */
    private long lastShownTime;
    /**
     * Uptime of the latest queued hide; a new show waits until 50 ms past it.
     */
    private long nextScheduledTime;

    private volatile ProgressDialog cancelableProgressDialog;

    private volatile ProgressDialog loadingProgressDialog;

    /**
     * Package-private so LoadingDialogHandler can read shownDialogs; both become null in
     * onDestroy, and the code that uses them checks for null first.
     */
    LoadingDialogHandler dialogHandler;
    SparseBooleanArray shownDialogs;

    public AbstractLineAtBaseActivity() {
        // Bound to the main looper, so the show and hide of dialog 901 run on the UI thread
        // whichever thread schedules them.
        dialogHandler = new LoadingDialogHandler(Looper.getMainLooper(), this);
        shownDialogs = new SparseBooleanArray();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activities other than LineAtLaunchActivity restart through LineAtLaunchActivity
        // while the main DB is upgrading or the app data is not initialized in this process.
        if (!(this instanceof LineAtLaunchActivity)
                && (DatabaseManager.getOpenHelper(DbType.MAIN).isUpgradeRequired()
                        || LoginManager.getInstance().isLaunchRequired())) {
            // CLEAR_TOP closes any activities above an existing LineAtLaunchActivity in the task
            // instead of stacking another one.
            startActivity(
                    new Intent(this, LineAtLaunchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // finish() does not return early, so a subclass's onCreate still runs its remaining
            // steps after super.onCreate returns.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the activity means messages still queued for the handler find no activity and
        // do nothing.
        if (dialogHandler != null) {
            dialogHandler.clearActivity();
            dialogHandler = null;
        }
        shownDialogs = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Called by showDialog the first time an id is shown; the dialog is then reused, and
        // onPrepareDialog runs before each showing. Ids not listed return null.
        Dialog dialog = null;
        switch (id) {
            case 900:
                // 900: spinner with the in-progress text; a cancel is reported through
                // DialogIdCancelListener with this id.
                cancelableDialog = createLoadingDialog();
                cancelableDialog.setOnCancelListener(new DialogIdCancelListener(this, id));
                dialog = cancelableDialog;
                break;

            case 901:
                // 901: the same spinner but not cancelable; LoadingDialogHandler shows and
                // dismisses it.
                loadingDialog = createLoadingDialog();
                loadingDialog.setCancelable(false);
                dialog = loadingDialog;
                break;

            case 902:
                CommonDialogBuilder builder = new CommonDialogBuilder(this);
                // 902: a placeholder message is set here, and the real errorMessage is applied in
                // onPrepareDialog; OK does nothing beyond the button's own handling.
                builder.setMessage(" ");
                builder.setPositiveButton(R.string.ok, NO_OP_CLICK_LISTENER);
                dialog = builder.create();
                break;

            case 903:
                // 903: like 902, but OK and cancel go to listeners given this activity.
                builder = new CommonDialogBuilder(this);
                builder.setMessage(" ");
                builder.setPositiveButton(R.string.ok, new ActivityDialogClickListener(this));
                builder.setOnCancelListener(new ActivityDialogCancelListener(this));
                dialog = builder.create();
                break;

            case 904:
                // 904 and 905: spinners whose placeholder is replaced by errorMessage on prepare;
                // only 904 can be cancelled, and that cancel is reported with its id.
                cancelableProgressDialog = createProgressDialog(" ");
                cancelableProgressDialog.setOnCancelListener(new DialogIdCancelListener(this, id));
                dialog = cancelableProgressDialog;
                break;

            case 905:
                loadingProgressDialog = createProgressDialog(" ");
                loadingProgressDialog.setCancelable(false);
                dialog = loadingProgressDialog;
                break;

            case 910:
                // 910 to 913 carry fixed message strings and return at once.
                return createMessageDialog(R.string.at_err_communication_with_server);
            case 911:
                return createMessageDialog(R.string.at_err_application_system_error);
            case 912:
                return createMessageDialog(R.string.at_err_400_parameter_error);
            case 913:
                return createMessageDialog(R.string.at_err_generic_server_error);

        }
        return dialog;
    }

    /**
     * Final, so subclasses cannot change how these ids are prepared.
     */
    public final void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            default:
                break;

            case 902:
            case 903:
                // Relies on 902 and 903 having been built by CommonDialogBuilder in
                // onCreateDialog.
                CommonDialog simpleDialog = (CommonDialog) dialog;
                String message = errorMessage;
                // Pad short messages
                if (message.length() < 10) {
                    // Adds two spaces on each side of a message under 10 characters: "Error" (5)
                    // becomes "  Error  " (9). The capacity given is exactly the padded length.
                    StringBuilder messageBuilder = new StringBuilder(
                            message.length() + "  ".length() + "  ".length());
                    messageBuilder.append("  ").append(message).append("  ");
                    message = messageBuilder.toString();
                }
                simpleDialog.setMessage(message);
                break;

            case 904:
            case 905:
                ((ProgressDialog) dialog).setMessage(errorMessage);
                break;

        }
    }

    /**
     * 대응되는 Activity 가 없는 등의 이유로 startActivity 가 실패할 경우 안전하게 처리한다. 실패할 경우 Error dialog 를
     * 보여주도록 한다.
     */
    public final void startActivitySafely(Intent intent, int requestCode, int targetLabelResource) {

        try {
            // Only ActivityNotFoundException is caught; any other exception from the start reaches
            // the caller.
            startActivityForResult(intent, requestCode);

        } catch (ActivityNotFoundException e) {

            // The label resource is resolved to its text and formatted into the error string
            // before dialog 902 is shown, so onPrepareDialog picks up this text.
            errorMessage = getString(R.string.appstore_err_app_for_operation_not_found,
                    getString(targetLabelResource));
            showDialog(DIALOG_ERROR_WITH_MESSAGE);
        }
    }

    private Dialog createMessageDialog(int messageId) {
        String message = getString(messageId);
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, NO_OP_CLICK_LISTENER);
        return builder.create();
    }

    private ProgressDialog createLoadingDialog() {
        // Spinner with the in-progress text, shared by dialogs 900 and 901.
        return createProgressDialog(getString(R.string.in_progress));
    }

    private ProgressDialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    protected final void adjustDecorView() {
        ViewUtils.recycleViewTree(getWindow().getDecorView(), 0, 20);
    }

    /**
     * 필요할 경우 loading dialog 를 보여준다.
     */
    public final void scheduleShowLoading() {
        if (dialogHandler == null) {
            return;
        }
        // Clearing both kinds leaves at most one show pending and drops a queued hide, so a show
        // that arrives during the hide delay keeps the dialog up.
        dialogHandler.removeMessages(LoadingDialogHandler.MESSAGE_HIDE);
        dialogHandler.removeMessages(LoadingDialogHandler.MESSAGE_SHOW);
        Message message = dialogHandler.obtainMessage(LoadingDialogHandler.MESSAGE_SHOW);
        // Handler delivery times are on the uptime clock, so the schedule uses uptimeMillis.
        long now = SystemClock.uptimeMillis();
        // A show cannot fire sooner than 50 ms after the last hide time. With a hide queued for
        // 1300 and now at 1200, the show is queued for 1350 and lastShownTime becomes 1350. At now
        // 1400, it is put at the front of the queue at once.
        long plannedShowTime = nextScheduledTime + 50;
        if (now >= plannedShowTime) {
            dialogHandler.sendMessageAtFrontOfQueue(message);
            lastShownTime = now;
        } else {
            dialogHandler.sendMessageAtTime(message, plannedShowTime);
            lastShownTime = plannedShowTime;
        }
    }

    /**
     * 띄운 loading dialog 의 닫기를 예약한다. withMinigTimeMillis 이면 최소 노출 시간을 두고 닫는다.
     */
    public final void scheduleHideLoading(boolean withMinigTimeMillis) {
        if (dialogHandler == null) {
            return;
        }
        // Drops a show that has not been delivered yet, so a short operation may never display the
        // dialog; the handler ignores the hide when 901 was not shown.
        dialogHandler.removeMessages(LoadingDialogHandler.MESSAGE_SHOW);
        long now = SystemClock.uptimeMillis();
        if (withMinigTimeMillis) {
            // Keeps the dialog up at least 500 ms after the show. With lastShownTime 1000 and now
            // 1200, the hide is at 1500; without the minimum, max(1001, 1200) hides at 1200 at
            // once.
            nextScheduledTime = Math.max(lastShownTime + 500, now);
            dialogHandler.sendEmptyMessageAtTime(LoadingDialogHandler.MESSAGE_HIDE, nextScheduledTime);
        } else {
            nextScheduledTime = Math.max(lastShownTime + 1, now);
            dialogHandler.sendEmptyMessageAtTime(LoadingDialogHandler.MESSAGE_HIDE, nextScheduledTime);
        }
    }

}
