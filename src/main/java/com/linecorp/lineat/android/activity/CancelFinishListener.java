package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

import unnamed.RequestSubscriber;

/**
 * Attached to the cancelable progress dialog from showProgress.
 */
final class CancelFinishListener implements DialogInterface.OnCancelListener {

    /**
     * The activity which invoked this cancel listener.
     */
    final LineAtLaunchFromOtherAppActivity activity;

    /**
     * The subscriber which is finished when the dialog is cancelled.
     */
    final RequestSubscriber callback;

    /**
     * Constructor.
     *
     * @param activity the activity to finish
     * @param callback the subscriber to finish
     */
    CancelFinishListener(LineAtLaunchFromOtherAppActivity activity, RequestSubscriber callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The subscriber is finished first. Then the activity is finished, unless it is already
        // finishing.
        this.callback.onFinish();

        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
