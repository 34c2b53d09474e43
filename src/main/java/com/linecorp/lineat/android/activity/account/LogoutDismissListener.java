package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

/**
 * Leaves the logout screen for the launch screen once its dialog is dismissed, whatever dismissed
 * it.
 */
final class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final LineAppLogoutActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.startActivity(LineAtLaunchActivity.createIntent((Context) this.activity));
        this.activity.finish();
    }

    LogoutDismissListener(LineAppLogoutActivity lineAppLogoutActivity) {
        this.activity = lineAppLogoutActivity;
    }
}
