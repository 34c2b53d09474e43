/*
 * Handles the result of a request made for a URL scheme by opening the account list on failure, or
 * the main screen with the scheme info on success. The activity is held weakly, so a pending
 * request does not keep it alive.
 */
package com.linecorp.lineat.android.activity;

import android.app.Activity;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import unnamed.FailureResult;
import unnamed.Request;
import unnamed.ResultListener;

final class UrlSchemeCallback implements ResultListener
{
    private final WeakReference activityRef;
    private final UrlSchemeInfo urlSchemeInfo;

    public UrlSchemeCallback(Activity activity, UrlSchemeInfo info)
    {
        activityRef = new WeakReference<>(activity);
        urlSchemeInfo = info;
    }

    @Override
    public final void onResult(Request request, Object obj, FailureResult failureResult)
    {
        final Activity activity = (Activity) activityRef.get();
        // Nothing starts if the activity was collected or is finishing.
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        // The result object is ignored; only a null failureResult means success.
        if (failureResult != null)
        {
            LineAtLaunchActivity.startAccountList(activity, urlSchemeInfo);
        }
        else
        {
            LineAtLaunchActivity.startMainWithUrlScheme(activity, urlSchemeInfo);
        }
    }
}
