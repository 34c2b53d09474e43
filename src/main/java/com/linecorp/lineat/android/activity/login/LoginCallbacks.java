/*
 * Holds the listeners that the entry activity attaches to its asynchronous service calls. The
 * fixed listeners are built once per activity and turn results into a success message code or
 * MSGNO_FAILURE. The create methods build one-off listeners around a Runnable, an account name or
 * url scheme info. Those factories read the activity from a WeakReference.
 */
package com.linecorp.lineat.android.activity.login;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;

import java.lang.ref.WeakReference;

import unnamed.ActivityFutureCallback;
import unnamed.ActivityHost;
import unnamed.AuthCallback;
import unnamed.LineAtTaskListener;

final class LoginCallbacks
{
    private final LineAtTaskListener loginCallback;
    private final LoginResultCallback handlerCallback;
    private final LineAtTaskListener syncCallback;
    private final LineAtTaskListener accountListCallback;
    /**
     * A raw WeakReference, so each get() is cast; a cleared reference passes null to the new
     * listener.
     */
    private final WeakReference activityRef;

    final LineAtTaskListener getLoginCallback()
    {
        return loginCallback;
    }

    final LineAtTaskListener createPrepareToRegisterCallback(final Runnable task)
    {
        // The task is passed through to the base class, and the result itself is stored by
        // PrepareToRegisterCallback.onResult.
        return new PrepareToRegisterCallback(this, (ActivityHost) activityRef.get(), "login.activity.LineAtEntryActivity.Callbacks", "prepareToRegisterInfoFutureCallback", task);
    }

    final AuthCallback getHandlerCallback()
    {
        return handlerCallback;
    }

    public final LineAtTaskListener getSyncCallback()
    {
        return syncCallback;
    }

    final LineAtTaskListener getAccountListCallback()
    {
        return accountListCallback;
    }

    final LineAtTaskListener createSwitchAccountCallback(final String accountName, final UrlSchemeInfo info)
    {
        // Each account switch gets a new listener carrying the chosen name and the activity's url
        // scheme info.
        return new SwitchAccountCallback((LineAtEntryActivity) activityRef.get(), accountName, info);
    }

    final LineAtTaskListener createLogoutCallback(final Runnable task)
    {
        // Success message code 0 has no case in handleMessage; task is handed to the listener
        // alongside it.
        return new ActivityFutureCallback((ActivityHost) this.activityRef.get(), "login.activity.LineAtEntryActivity.Callbacks", "logoutFromLineAtApp", 0, LoginCallbacks.MSGNO_FAILURE,
                task);
    }

    LoginCallbacks(final LineAtEntryActivity activity)
    {
        activityRef = new WeakReference(activity);
        loginCallback = new ActivityFutureCallback(activity, "login.activity.LineAtEntryActivity.Callbacks", "cmsLoginFutureCallback", LoginCallbacks.MSGNO_cmsLoginFutureCallback, LoginCallbacks.MSGNO_FAILURE);
        handlerCallback = new LoginResultCallback(activity);
        syncCallback = new ActivityFutureCallback(activity, "login.activity.LineAtEntryActivity.Callbacks", "syncAccountListFutureCallback", LoginCallbacks.MSGNO_syncAccountListFutureCallback, LoginCallbacks.MSGNO_FAILURE);
        accountListCallback = new ActivityFutureCallback(activity, "login.activity.LineAtEntryActivity.Callbacks", "getAccountListFutureCallback", LoginCallbacks.MSGNO_getAccountListFutureCallback, LoginCallbacks.MSGNO_FAILURE);
    }

    // Handler message codes handled by LineAtEntryActivity.handleMessage()
    static final int MSGNO_LOGIN_FAILURE = 1;
    /**
     * LoginResultCallback posts codes 1 and 2, the fixed listeners post 3, 4 and 6, and
     * notifyRegistrationReady posts 10 and 11. All values must stay distinct because handleMessage
     * switches on them.
     */
    static final int MSGNO_LOGIN_SUCCESS = 2;
    static final int MSGNO_cmsLoginFutureCallback = 3;
    static final int MSGNO_syncAccountListFutureCallback = 4;
    static final int MSGNO_getAccountListFutureCallback = 6;
    /**
     * Shared failure code for every listener built here and for the activity's own invalid-payload
     * posts.
     */
    static final int MSGNO_FAILURE = 9;
    static final int MSGNO_REGISTRATION_UNAVAILABLE = 10;
    static final int MSGNO_REGISTRATION_READY = 11;
}
