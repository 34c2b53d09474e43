package com.linecorp.lineat.android.activity.registration;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import unnamed.LineAtAccountManager;
import unnamed.ServiceLocator;

/**
 * Sends one request using the activity's stored token, so a retry after a network error reuses it.
 * The result reaches registerCallback through subscribe.
 */
final class DirectRegistrationListener implements CategorySelectionListener {

    final LineAtRegisterAccountActivity activity;

    DirectRegistrationListener(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategoriesChosen(String userId, String displayName, LineAtAccountCategory mainCategory,
            LineAtAccountCategory subCategory, String profileImagePath) {

        final LineAtAccountManager accountBo = ServiceLocator.getAccountBo();
        accountBo.registerAccount(userId, displayName, mainCategory, subCategory, activity.registerToken, profileImagePath,
                activity.prepareInfo.a.d, activity.bcoaCheckBox.isChecked()).subscribe(activity.registerCallback);
    }

}
