/*
 * Updates the tracked user after a logout when the result value is a non-empty string; the result
 * and error arguments are ignored.
 */
package com.linecorp.lineat.android.activity.login;

import unnamed.ObservableResult;
import unnamed.ResultCallback;
import unnamed.LineAtException;
import unnamed.ServiceLocator;
import unnamed.StringUtils;

final class LogoutCallback implements ResultCallback
{
    final LineAtEntryActivity activity;

    LogoutCallback (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult (ObservableResult result, Object value, LineAtException error)
    {
        // A value that is not a String throws ClassCastException at this cast.
        if (StringUtils.isNotEmpty ((String) value))
        {
            ServiceLocator.getTrackingBo().updateUser();
        }
    }
}
