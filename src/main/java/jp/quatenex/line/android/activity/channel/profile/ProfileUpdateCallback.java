/*
 * Receives the profile-update API result through a handler-based callback. While the activity is
 * still alive, it dismisses the progress dialog and then runs the activity's success or failure
 * path.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.ErrorReporter;
import unnamed.WeakHandlerResultCallback;

/**
 * プロフィール更新APIのコールバック
 */
final class ProfileUpdateCallback extends WeakHandlerResultCallback {
    final ChangeLineProfileActivity activity;

    ProfileUpdateCallback(ChangeLineProfileActivity activitychangelineprofileactivity, Handler handler) {
        super(handler);
        activity = activitychangelineprofileactivity;
    }

    @Override
    public final void onResult(ChatEvent e) {
        // This step is skipped once the activity is finishing, so a closing screen gets no dialog
        // or message.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // A message is shown by resource id before completeUpdate(true) ends the flow.
            ErrorReporter.showMessage(2131167109);
            activity.completeUpdate(true);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // The error dialog is built from the throwable with a null third argument, and then
            // the activity's failure handler runs.
            ErrorDialogs.createErrorDialog(activity, throwable, null);
            activity.onUpdateFailed();
        }
    }
}
