package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;

/**
 * On dismissal of a blocking error dialog, switches the switching activity back to the previously
 * selected mid without persisting it.
 */
final class RestoreSelectionDismissListener implements DialogInterface.OnDismissListener {

    //----------------------------------------
    // Members
    //----------------------------------------

    final LineAtSwitchingProcessActivity activity;

    //----------------------------------------
    // Constructor
    //----------------------------------------

    RestoreSelectionDismissListener(final LineAtSwitchingProcessActivity activity) {
        super();
        this.activity = activity;
    }

    //----------------------------------------
    // OnDismissListener interface
    //----------------------------------------

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Uses up one switch attempt. If none remain, switchAccount shows the restart dialog
        // instead of issuing a request.
        this.activity.switchAccount(this.activity.currentMid, false);
    }

}
