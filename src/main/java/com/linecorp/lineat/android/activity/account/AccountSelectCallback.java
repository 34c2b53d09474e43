/*
 * Handles the account service's reply after an account is chosen. On failure it hands the error to
 * the activity's handler as message 0. On success it opens the main screen, or the entry for the
 * given URL scheme info, finishes the list activity, clears its busy flag and records a tap event.
 */
package com.linecorp.lineat.android.activity.account;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.AccountSession;
import unnamed.LineAtTaskListener;
import unnamed.TapAnalyticsEvent;

/* アカウント選択結果を受け取るLineAtTaskListener */
final class AccountSelectCallback implements LineAtTaskListener {
    /**
     * Held weakly, so a pending reply does not keep the activity alive; a collected or finishing
     * activity makes the reply a no-op.
     */
    private final WeakReference activityRef;
    private final String accountId;

    private final UrlSchemeInfo urlSchemeInfo;
    public AccountSelectCallback(LineAtAccountListActivity activity, String account_id, UrlSchemeInfo urlSchemeinfo) {
        activityRef = new WeakReference(activity);
        accountId = account_id;
        urlSchemeInfo = urlSchemeinfo;
    }
    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException failureresult) {
        LineAtAccountListActivity activity = (LineAtAccountListActivity)activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            try{
                if(failureresult != null) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(0, failureresult));
                } else {
                    if (urlSchemeInfo != null) {
                        LineAtLaunchActivity.openMainOrEntry(activity, urlSchemeInfo);
                    } else {
                        LineAtLaunchActivity.openMain(activity);
                    }
                    activity.finish();
                    activity.busy.set(false);
                    AppContext.getEventTracker().track(TapAnalyticsEvent.ACCOUNTLIST_TAP_SELECTACCOUNT_SUB);
                }
            } finally{
                // Runs on both branches, and also when opening the next screen throws.
                activity.scheduleHideLoading(true);
            }
        }
    }
}
