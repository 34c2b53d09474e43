/*
 * Handles the response of an account registration task and reports the outcome to the registration
 * activity's handler as a message. A failed task sends message 3 with the exception. On success it
 * switches to the new account by its mid and awaits that call, then sends message 7 with the
 * result, or message 6 with the exception if the switch throws.
 */
package com.linecorp.lineat.android.activity.registration;

import android.os.Message;

import unnamed.AccountSession;
import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.RegistrationResult;
import unnamed.LineAtTaskListener;

final class RegisterAccountCallback implements LineAtTaskListener
{
    final LineAtRegisterAccountActivity activity;

    RegisterAccountCallback(LineAtRegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    public final void onResponse(AccountSession session, Object obj, LineAtException ex)
    {
        // The cast comes before the error check, so obj must be a RegistrationResult or null even
        // when the task failed.
        RegistrationResult result = (RegistrationResult)obj;
        Message msg;
        if (ex != null)
        {
            // Each message is dropped when the activity has no handler at that moment.
            if (activity.handler != null)
            {
                msg = activity.handler.obtainMessage(3, ex);
                activity.handler.sendMessage(msg);
            }
            return;
        }
        try
        {
            AppContext.getAccountService().switchAccount(result.mid, true).await();
            if (activity.handler != null)
            {
                msg = activity.handler.obtainMessage(7, result);
                activity.handler.sendMessage(msg);
            }
        }
        catch (LineAtException lineatexception)
        {
            if (activity.handler != null)
            {
                msg = activity.handler.obtainMessage(6, lineatexception);
                activity.handler.sendMessage(msg);
            }
        }
    }
}
