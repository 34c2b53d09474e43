package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.LineAtProcessHelper;

/**
 * Dismissal of the dialog shown when the account switch did not answer in time: the app restarts.
 */
enum SwitchDialogDismissListener implements DialogInterface.OnDismissListener {
    INSTANCE;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LineAtProcessHelper.restartApp();
    }
}
