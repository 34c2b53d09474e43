/*
 * Turns a login client response into a handler message. An error or a missing result gives
 * MSGNO_LOGIN_FAILURE with the throwable, a result gives MSGNO_LOGIN_SUCCESS with it. Nothing is
 * sent when the activity or handler is null.
 */
package com.linecorp.lineat.android.activity.login;

import android.os.Handler;

import unnamed.ActivityHandlerRef;
import unnamed.AuthCallback;
import unnamed.AuthResponse;
import unnamed.AuthResult;

final class LoginResultCallback extends ActivityHandlerRef implements AuthCallback
{
    LoginResultCallback(final LineAtEntryActivity activity)
    {
        super(activity);
    }

    @Override
    public final void onResponse(AuthResponse ac)
    {
        LineAtEntryActivity activity = (LineAtEntryActivity) this.getActivity();
        Handler handler = this.getHandler();
        if (activity != null && handler != null)
        {
            Throwable throwable = ac.getError();
            AuthResult data = ac.getResult();
            // A null error with a null result still counts as failure, which handleMessage handles
            // by hiding the loading indicator without a dialog.
            if (throwable != null || data == null)
                sendMessage(LoginCallbacks.MSGNO_LOGIN_FAILURE, throwable);
            else
                sendMessage(LoginCallbacks.MSGNO_LOGIN_SUCCESS, data);
        }
    }
}
