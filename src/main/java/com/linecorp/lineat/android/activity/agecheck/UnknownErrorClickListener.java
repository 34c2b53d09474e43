/*
 * A dialog button handler that records the user's age type as UNKNOWN in AgeVerifier, then has
 * CheckUserAgeActivity clear cookies and finish.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

import unnamed.AgeVerifier;
import unnamed.UserAgeType;

final class UnknownErrorClickListener implements DialogInterface.OnClickListener {
    final CheckUserAgeActivity activity;

    UnknownErrorClickListener(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The type is stored before finishing, so it is already UNKNOWN when the activity closes.
        AgeVerifier.setUserAgeType(UserAgeType.UNKNOWN);
        this.activity.clearCookiesAndFinish();
    }
}
