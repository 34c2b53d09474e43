/*
 * On completion, clears cookies and closes the activity through clearCookiesAndFinish, ending the
 * age check.
 */
package com.linecorp.lineat.android.activity.agecheck;

import unnamed.CompletionListener;

final class AgeCheckSuccessHandler implements CompletionListener
{
    final CheckUserAgeActivity activity;

    AgeCheckSuccessHandler(final CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        this.activity.clearCookiesAndFinish();
    }
}
