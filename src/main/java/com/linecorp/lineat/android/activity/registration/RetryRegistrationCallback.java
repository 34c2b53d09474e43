/*
 * Account-info callback used by registerAccountForDebug. It registers synchronously and waits on
 * each session, which blocks the thread that calls onAccountInfo. It reports through the
 * activity's registrationListener with a null first argument.
 */
package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.AccountService;
import unnamed.AccountSession;
import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.RegistrationResult;

final class RetryRegistrationCallback implements AccountInfoCallback {
    final LineAtRegisterAccountActivity activity;

    RetryRegistrationCallback(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    // Repeats the registration with a fresh request id until a request fails,
    // then reports the first result, or the error if none succeeded.
    @Override
    public final void onAccountInfo(String displayName, String accountName,
            LineAtAccountCategory majorCategory, LineAtAccountCategory minorCategory, String profileImagePath) {
        AccountService service = AppContext.getAccountService();
        RegistrationResult firstResult = null;
        while (true) {
            RegistrationResult result;
            // Each pass gets its own id from generateRequestId and does not use the activity's
            // requestId.
            AccountSession session = service.registerAccount(displayName, accountName,
                    majorCategory, minorCategory, LineAtRegisterAccountActivity.generateRequestId(), profileImagePath, this.activity.registerInfo.ownerInfo.needsAgeVerification);
            try {
                result = (RegistrationResult) session.await();
                if (firstResult == null) {
                    firstResult = result;
                }
            } catch (LineAtException e) {
                // Only a LineAtException ends the loop, and any other exception propagates out of
                // onAccountInfo. A stored first result is reported in place of the error.
                if (firstResult != null) {
                    this.activity.registrationListener.onResponse(null, firstResult, null);
                } else {
                    this.activity.registrationListener.onResponse(null, null, e);
                }
                return;
            }
        }
    }
}
