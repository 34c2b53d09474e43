package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.LineAtProcessHelper;

/**
 * Dismissal of the switch error dialog: the switch screen closes and the app restarts, as after a
 * failed switch in LineAtSwitchingProcessActivity.
 */
final class SwitchErrorDismissListener implements DialogInterface.OnDismissListener {
    final LineAtSwitchAccountActivity activity;

    SwitchErrorDismissListener(LineAtSwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
        LineAtProcessHelper.restartApp();
    }
}
