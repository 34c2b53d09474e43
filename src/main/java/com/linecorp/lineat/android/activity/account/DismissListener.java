/*
 * Restarts the whole app when the dialog it is attached to is dismissed, however the dismissal
 * happens.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

import com.linecorp.lineat.android.ProcessUtils;

final class DismissListener implements DialogInterface.OnDismissListener {

    //----------------------------------------
    // Members
    //----------------------------------------

    final LineAtSwitchingProcessActivity activity;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    DismissListener(LineAtSwitchingProcessActivity activity) {
        this.activity = activity;
    }

    //----------------------------------------
    // OnDismissListener interface
    //----------------------------------------

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Used for the unrecoverable dialogs of the switching activity, so dismissing one always
        // ends in a restart.
        ProcessUtils.restartApp();
    }
}
