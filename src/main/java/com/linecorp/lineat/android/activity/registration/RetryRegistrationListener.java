package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.LineAtAccountManager;
import unnamed.LineAtAccountResult;
import unnamed.LineAtException;
import unnamed.ObservableResult;
import unnamed.ServiceLocator;

/**
 * Registers with a new token on every pass and reads each result before the next pass. The
 * callback is called exactly once: with the first result, or with the error if the first request
 * failed.
 */
final class RetryRegistrationListener implements CategorySelectionListener {

    final LineAtRegisterAccountActivity              activity;

    RetryRegistrationListener(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategoriesChosen(String userId, String displayName, LineAtAccountCategory mainCategory,
            LineAtAccountCategory subCategory, String profileImagePath) {

        LineAtAccountResult function = null;

        final LineAtAccountManager accountBo = ServiceLocator.getAccountBo();

        // Registers repeatedly with fresh tokens until a request fails,
        // then reports the first result, or the error if none succeeded
        do {
            ObservableResult<LineAtAccountResult> result = accountBo.registerAccount(userId, displayName, mainCategory,
                    subCategory, LineAtRegisterAccountActivity.generateToken(), profileImagePath,
                    activity.prepareInfo.a.d, activity.bcoaCheckBox.isChecked());

            LineAtAccountResult rv = null;
            try {
                rv = result.getResult();
            }
            catch (LineAtException t) {
                if (function != null) {
                    activity.registerCallback.onResult(null, function, null);
                }
                else {
                    activity.registerCallback.onResult(null, null, t);
                }
                break;
            }
            if (function == null) {
                function = rv;
            }
        } while (true);
    }
}
