/*
 * Dismiss listener for a dialog in PrepareRegisterAccountActivity: however the dialog closes, it
 * starts LineAtLaunchActivity and then finishes the activity.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

final class LaunchOnDismissListener implements DialogInterface.OnDismissListener {
    final PrepareRegisterAccountActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LineAtLaunchActivity.startLaunch(this.activity);
        this.activity.finish();
    }

    LaunchOnDismissListener(PrepareRegisterAccountActivity prepareRegisterAccountActivity) {
        this.activity = prepareRegisterAccountActivity;
    }
}
