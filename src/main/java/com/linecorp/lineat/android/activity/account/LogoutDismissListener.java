/*
 * Dismiss listener for a dialog in LineAppLogoutActivity: however the dialog closes, it starts
 * LineAtLaunchActivity and then finishes the activity.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

final class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final LineAppLogoutActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LineAtLaunchActivity.startLaunch(this.activity);
        this.activity.finish();
    }

    LogoutDismissListener(LineAppLogoutActivity lineAppLogoutActivity) {
        this.activity = lineAppLogoutActivity;
    }
}
