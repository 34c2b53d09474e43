/*
 * A dialog button handler that closes CheckUserAgeActivity with a false result through
 * finishWithResult, whichever button was pressed.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ExitOnCloseListener implements DialogInterface.OnClickListener {
    final CheckUserAgeActivity activity;

    ExitOnCloseListener(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finishWithResult(false);
    }
}
