/*
 * Passes a launch request's result to the launch activity's static starters, holding the
 * requesting activity only through a weak reference so it can still be collected. When that
 * activity is gone or finishing, the result is dropped; an exception selects the URL-scheme
 * launch, otherwise the main-or-URL launch runs.
 */
package com.linecorp.lineat.android.activity;

import android.app.Activity;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import unnamed.Request;
import unnamed.RegisterResultHandler;
import unnamed.ApiException;

/**
 * Launch callback which holds the activity by weak reference
 */
final class WeakLaunchCallback implements RegisterResultHandler {
    private final WeakReference activityRef;
    private final UrlSchemeInfo urlSchemeInfo;

    @Override
    public final void onLaunchResult(Request request, Object response, ApiException exception) {
        Activity targetActivity = (Activity) activityRef.get();
        // A collected activity yields null, and a finishing one is skipped.
        if (targetActivity != null && !targetActivity.isFinishing()) {
            if (exception != null) {
                LineAtLaunchActivity.launchWithUrlScheme(targetActivity, urlSchemeInfo);
            } else {
                LineAtLaunchActivity.launchMainOrUrl(targetActivity, urlSchemeInfo);
            }
        }
    }

    public WeakLaunchCallback(Activity activity, UrlSchemeInfo urlScheme) {
        activityRef = new WeakReference((Object) activity);
        urlSchemeInfo = urlScheme;
    }
}
