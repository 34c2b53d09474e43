/*
 * Answers the URL resolution started for a kind 2 launch and opens the next screen from the
 * launching activity. It does nothing if that activity was collected or is finishing. A failed
 * resolution opens the entry screen with the scheme info. Success calls openMainOrEntry with it
 * and ignores the response object.
 */
package com.linecorp.lineat.android.activity;

import android.app.Activity;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

final class UrlSchemeLaunchCallback implements LineAtTaskListener {

    public final void onResponse(AccountSession accountSession, Object response, LineAtException exception) {
        Activity activity = (Activity) activityRef.get();
        if ((activity == null) || activity.isFinishing()) {
            return;
        }
        if (exception != null) {
            LineAtLaunchActivity.openEntry(activity, urlSchemeInfo);
            return;
        } else {
            LineAtLaunchActivity.openMainOrEntry(activity, urlSchemeInfo);
            return;
        }
    }

    private final WeakReference activityRef;
    private final UrlSchemeInfo urlSchemeInfo;

    public UrlSchemeLaunchCallback(Activity activity, UrlSchemeInfo urlSchemeInfo) {
        super();
        // Weak, so a pending request does not keep the activity alive.
        activityRef = new WeakReference(activity);
        this.urlSchemeInfo = urlSchemeInfo;
    }
}
