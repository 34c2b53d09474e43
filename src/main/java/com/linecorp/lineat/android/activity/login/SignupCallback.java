/*
 * Signup result listener that passes the outcome to the entry activity's handler as a message,
 * which that handler then processes.
 */
package com.linecorp.lineat.android.activity.login;

import android.os.Message;

import unnamed.Request;
import unnamed.ResultListener;
import unnamed.FailureResult;

final class SignupCallback implements ResultListener {
    final LineAtEntryActivity activity;

    SignupCallback(final LineAtEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSignupComplete(final Request request, final Object o, final FailureResult result) {
        // A non-null result means failure and is sent as message 3 carrying the result; otherwise
        // empty message 4 is sent. If the handler is null, the message is dropped either way.
        if (result != null) {
            if (activity.handler != null) {
                final Message message = activity.handler.obtainMessage(3, result);
                activity.handler.sendMessage(message);
            }
        } else {
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
