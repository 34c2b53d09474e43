/*
 * Account-info callback for the normal registration path. It makes one registration request, and
 * the activity's registrationListener handles the outcome.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.AppContext;

final class DirectRegistrationCallback implements AccountInfoCallback {
    final LineAtRegisterAccountActivity activity;

    DirectRegistrationCallback(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccountInfo(String displayName, String accountName,
            LineAtAccountCategory majorCategory, LineAtAccountCategory minorCategory, String profileImagePath) {
        // Sends the activity's requestId, which handleRegistrationError renews only after
        // non-network errors, so a network retry repeats the same id.
        AppContext.getAccountService().registerAccount(displayName, accountName, majorCategory, minorCategory, this.activity.requestId, profileImagePath, this.activity.registerInfo.ownerInfo.needsAgeVerification)
                .addListener(this.activity.registrationListener);
    }
}
