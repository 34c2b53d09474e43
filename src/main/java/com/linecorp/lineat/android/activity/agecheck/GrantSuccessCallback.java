/*
 * When the age check reports success, this tells CheckUserAgeActivity to clear its cookies and
 * finish, which ends the flow.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.CheckUserAgeListener;

final class GrantSuccessCallback implements CheckUserAgeListener {
    final CheckUserAgeActivity activity;

    GrantSuccessCallback(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onChecked() {
        this.activity.clearCookiesAndFinish();
    }
}
