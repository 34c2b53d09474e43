/*
 * Ends the registration screen when the dialog closes: any dismissal calls cancelRegistration,
 * which sets status to 0 and finishes the activity.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final LineAtRegisterAccountActivity activity;

    FinishOnDismissListener(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.cancelRegistration();
    }
}
