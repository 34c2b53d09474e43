/*
 * Turns one service reply into a message for the account list activity's handler: message 0
 * carrying the error on failure, or empty message 1 on success. Nothing is sent when the activity
 * is gone or finishing.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.Handler;

import java.lang.ref.WeakReference;

import unnamed.LineAtException;
import unnamed.AccountSession;
import unnamed.LineAtTaskListener;

/* Activityを弱参照で保持するLineAtTaskListener */
final class ActivityWeakResultCallback implements LineAtTaskListener {
    private WeakReference activityRef;

    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException result) {
        LineAtAccountListActivity activity = (activityRef == null ? null : (LineAtAccountListActivity) activityRef.get() );

        if (activity != null && !activity.isFinishing()) {
            // The handler is read fresh and may be null, in which case the reply is dropped.
            Handler handler = activity.handler;

            if (result != null) {
                // Notify failure
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(0, result) );
            } else {
                if (handler != null)
                    handler.sendEmptyMessage(1);
            }
        }

        // Release reference
        if (activityRef != null) {
            // The reference is dropped after the first reply whatever happened, so any later reply
            // finds nothing to notify.
            activityRef.clear();
            activityRef = null;
        }
    }

    public ActivityWeakResultCallback(LineAtAccountListActivity lineatAccountListActivity) {
        activityRef = new WeakReference(lineatAccountListActivity);
    }
}
