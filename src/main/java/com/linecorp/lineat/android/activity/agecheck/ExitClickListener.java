/*
 * A dialog button handler that exits the age check by calling finishWithResult(false) on
 * CheckUserAgeActivity, ignoring the button index.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final CheckUserAgeActivity activity;

    ExitClickListener(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finishWithResult(false);
    }
}
