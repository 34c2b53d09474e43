/*
 * Dismiss listener for the dialog that PrepareResultHandler shows; it reaches the activity through
 * the handler, starts the launch screen and finishes PrepareRegisterAccountActivity however the
 * dialog closed.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

final class RegisterDialogDismissListener implements DialogInterface.OnDismissListener {
    final PrepareResultHandler handler;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LineAtLaunchActivity.startLaunch(this.handler.activity);
        this.handler.activity.finish();
    }

    RegisterDialogDismissListener(PrepareResultHandler prepareResultHandler) {
        this.handler = prepareResultHandler;
    }
}
