package com.linecorp.lineat.android.activity.account;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

/**
 * The prepare-to-register answer of PrepareRegisterAccountActivity, handed on the main thread to
 * PrepareResultHandler, or to showLoginError when the request failed. After unsubscribe (the
 * screen paused) the answer is dropped.
 */
final class RegisterInfoConsumer implements LineAtTaskListener, Runnable {
    final PrepareRegisterAccountActivity activity;
    private volatile boolean unsubscribed;
    private Object result;
    private LineAtException error;

    RegisterInfoConsumer(PrepareRegisterAccountActivity activity) {
        this.activity = activity;
    }

    final void unsubscribe() {
        this.unsubscribed = true;
    }

    @Override
    public final void onResponse(AccountSession request, Object result, LineAtException error) {
        this.result = result;
        this.error = error;
        this.activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        if (this.unsubscribed || this.activity.isFinishing()) {
            return;
        }
        if (this.error != null) {
            PrepareRegisterAccountActivity.showLoginError(this.activity, this.error);
        } else {
            new PrepareResultHandler(this.activity).call(this.result);
        }
    }
}
