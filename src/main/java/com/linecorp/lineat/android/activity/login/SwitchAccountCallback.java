/*
 * Listener for switchAccount. On success it opens the main screen, using openMainOrEntry with the
 * url scheme info when there is one. It then tracks the selection, hides the loading indicator and
 * finishes the entry activity. Failures go to MSGNO_FAILURE through the base class, with 0 as the
 * success message code.
 */
package com.linecorp.lineat.android.activity.login;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import unnamed.AccountSession;
import unnamed.ActivityFutureCallback;
import unnamed.TapAnalyticsEvent;

final class SwitchAccountCallback extends ActivityFutureCallback
{
    private final String accountName;
    private final UrlSchemeInfo urlSchemeInfo;

    @Override
    protected final void onResult(final Object data)
    {
        LineAtEntryActivity activity = (LineAtEntryActivity) this.getActivity();
        // With no activity available, nothing at all is done, including hiding the indicator.
        if (activity != null)
        {
            if (this.urlSchemeInfo != null)
                LineAtLaunchActivity.openMainOrEntry(activity, urlSchemeInfo);
            else
                LineAtLaunchActivity.openMain(activity);
            AccountSession.getTracker().trackEvent(TapAnalyticsEvent.ACCOUNTLIST_TAP_SELECTACCOUNT_SUB);
            activity.scheduleHideLoading(true);
            // Finishing after the launch removes the entry screen from the back stack.
            activity.finish();
        }
    }

    SwitchAccountCallback(final LineAtEntryActivity activity, final String accountName, final UrlSchemeInfo urlSchemeInfo)
    {
        super(activity, "login.activity.LineAtEntryActivity.Callbacks", "switchAccountProcess", 0, LoginCallbacks.MSGNO_FAILURE);
        this.accountName = accountName;
        this.urlSchemeInfo = urlSchemeInfo;
    }
}
